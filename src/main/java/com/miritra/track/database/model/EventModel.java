/*
 * Groups one event's data as public fields, alongside a nested ParamModel object and a separate
 * paramId, and renders them as text; the class extends DBFlow's BaseModel.
 */
package com.miritra.track.database.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class EventModel extends BaseModel {

    public Integer id;

    public Integer paramId;

    public ParamModel param;

    public String type;

    public String content;

    public String date;

    public String time;

    public String pageName;//页面name

    public String pageTitle;//页面title

    public String elementId;//页面元素id

    public String elementType;//页面元素类型

    public String elementContent;

    public String targetId;

    public String targetContent;

    public String targetValue;

    public String sectionId;

    public String duration;


    /**
     * Appends only the fields that are not null, so absent ones leave no trace; with id 3, type
     * "click" and all else null, the result is EventModel{id=3, type=click}. The nested param
     * comes last, printed through its own toString.
     */
    @Override
    public String toString() {
        String value = "EventModel{";
        if (id != null)
            value += "id=" + id;
        if (paramId != null)
            value += ", paramId=" + paramId;
        if (type != null)
            value += ", type=" + type;
        if (content != null)
            value += ", content=" + content;
        if (date != null)
            value += ", date=" + date;
        if (time != null)
            value += ", time=" + time;
        if (pageName != null)
            value += ", pageName=" + pageName;
        if (pageTitle != null)
            value += ", pageTitle=" + pageTitle;
        if (elementId != null)
            value += ", elementId=" + elementId;
        if (elementType != null)
            value += ", elementType=" + elementType;
        if (elementContent != null)
            value += ", elementContent=" + elementContent;
        if (targetId != null)
            value += ", targetId=" + targetId;
        if (targetContent != null)
            value += ", targetContent=" + targetContent;
        if (targetValue != null)
            value += ", targetValue=" + targetValue;
        if (sectionId != null)
            value += ", sectionId=" + sectionId;
        if (duration != null)
            value += ", duration=" + duration;
        if (param != null)
            value += ", param=" + param;
        value += "}";
        return value;
    }
}
