/*
 * Pairs a frame path with an availability flag; both fields are public and can be reassigned after
 * construction.
 */
package com.model;

public class FrameModel {
    public String FramePath;
    public Boolean IsAvailable;

    public FrameModel(String FramePath, Boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }
}
