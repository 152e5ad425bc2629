/*
 * Plain holder pairing a frame's path with its folder name and an availability flag, all set once
 * by the constructor.
 */
package com.telvono;

public class Category_Frame_Model {
    public String FramePath;
    public String FolderName;
    public Boolean IsAvailable;

    public Category_Frame_Model(String framePath, String folderName,Boolean isAvailable){
        FramePath = framePath;
        FolderName = folderName;
        IsAvailable = isAvailable;
    }
}
