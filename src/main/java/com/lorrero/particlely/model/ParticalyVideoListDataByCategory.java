/*
 * Envelope for a per-category response, binding status, message and data like
 * ModelVideoListDataMaster, but with data holding templates only.
 */
package com.lorrero.particlely.model;

import app.binding.JsonFieldName;

public class ParticalyVideoListDataByCategory {

    @JsonFieldName(value = "status")
    private boolean Status;

    @JsonFieldName(value = "message")
    private String message;

    @JsonFieldName(value = "data")
    private ModelVideoRefactorByCategoryParticaly Data;


    public boolean getStatus(){
        return this.Status;
    }

    public String getMessage(){
        return this.message;
    }

    public ModelVideoRefactorByCategoryParticaly getData(){
        return this.Data;
    }
}
