/*
 * Payload under data in a per-category response, carrying only a templates list of the same
 * template type.
 */
package com.lorrero.particlely.model;

import java.util.ArrayList;

import app.binding.JsonFieldName;

public class ModelVideoRefactorByCategoryParticaly {


    @JsonFieldName(value = "templates")
    private ArrayList<ModelVideoListParticaly> TemplatesList;

    public ArrayList<ModelVideoListParticaly> getTemplatesList(){
        return this.TemplatesList;
    }
}
