/*
 * Carries one row of the datas table. FloatRecordingApplication fills it from a cursor in
 * queryAll, and insertData writes its name, path and time back.
 */
package com.pelletro.float_recording.Enity;

/**
 * One saved recording: a row of the recordings table.
 */
public class Datas {
    /**
     * Stays null until insertData inserts the row; insertData inserts when this is null and
     * updates the matching row otherwise.
     */
    private Long id;
    private String name;
    private String path;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
