/*
 * Plain data holder for one tracked event row. The DBFlow adapter in AutoTrackModel_Table reads
 * and writes its public nullable fields directly, and SQLite auto-increment fills the id column
 * after an insert.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AutoTrackModel extends BaseModel {

    public Integer id;
    public String type;
    public String content;
    public String date;
    public String pageTitle;
    public String pageName;
    public String elementId;
    public String elementType;
    public String elementContent;
    public String duration;

    /**
     * Null fields print as the word null, and every value except id is wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "AutoTrackModel{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", date='" + date + '\'' +
                ", pageTitle='" + pageTitle + '\'' +
                ", pageName='" + pageName + '\'' +
                ", elementId='" + elementId + '\'' +
                ", elementType='" + elementType + '\'' +
                ", elementContent='" + elementContent + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
