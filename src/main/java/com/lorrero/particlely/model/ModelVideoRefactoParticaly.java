/*
 * Payload under data in the full list response, holding the categories and templates lists; either
 * list stays null if the binder never sets it.
 */
package com.lorrero.particlely.model;

import java.util.ArrayList;

import app.binding.JsonFieldName;

public class ModelVideoRefactoParticaly {

    @JsonFieldName(value = "categories")
    private ArrayList<VideoCategoryDataParticaly> CategoriesList;

    @JsonFieldName(value = "templates")
    private ArrayList<ModelVideoListParticaly> TemplatesList;

    public ArrayList<VideoCategoryDataParticaly> getCategoriesList(){
        return this.CategoriesList;
    }

    public ArrayList<ModelVideoListParticaly> getTemplatesList(){
        return this.TemplatesList;
    }


}
