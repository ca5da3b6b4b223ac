/*
 * An event object that carries one path string, set in the constructor.
 */
package com.sellavo.libbiz.model.config.event;

public class UpdateAppEvent {
    public String mUpdateAppPath = "";

    public UpdateAppEvent(String mUpdateAppPath) {
        this.mUpdateAppPath = mUpdateAppPath;
    }
}
