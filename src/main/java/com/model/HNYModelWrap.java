/*
 * Holds one HNYTextModel in frame_0, and the magazine-model accessors read and write that same
 * field.
 */
package com.model;

public class HNYModelWrap {
    public HNYTextModel frame_0;

    public HNYTextModel getMagazineModel() {
        return frame_0;
    }

    public void setMagazineModel(HNYTextModel magazineModel) {
        this.frame_0 = magazineModel;
    }
}
