/*
 * Top-level response envelope for the full video list: the JSON keys status, message and data bind
 * to read-only fields, with data holding categories and templates.
 */
package com.lorrero.particlely.model;

import app.binding.JsonFieldName;

public class ModelVideoListDataMaster {

    @JsonFieldName(value = "status")
    private boolean Status;

    @JsonFieldName(value = "message")
    private String message;

    @JsonFieldName(value = "data")
    private ModelVideoRefactoParticaly Data;


    public boolean getStatus(){
        return this.Status;
    }

    public String getMessage(){
        return this.message;
    }

    public ModelVideoRefactoParticaly getData(){
        return this.Data;
    }
}
