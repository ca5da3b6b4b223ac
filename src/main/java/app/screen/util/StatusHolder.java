/*
 * Shares one status code and message across the process through a lazily created singleton.
 * getInstance uses double-checked locking on the volatile instance so that one object is created.
 * status starts at STATE_IDLE and message at "", and both fields are read and written without a
 * lock.
 */
package app.screen.util;

public class StatusHolder {
    public static volatile StatusHolder instance;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    public int status = STATE_IDLE;
    public String message = "";

    public static StatusHolder getInstance(){
        if (instance == null){
            synchronized (StatusHolder.class){
                if (instance == null) {
                    instance = new StatusHolder();
                }
            }
        }
        return instance;
    }

    public int getStatus(){
        return this.status;
    }
    public String getMessage(){
        return this.message;
    }

    public void setStatus(int status){
        this.status = status;
    }
    public void setMessage(String message){
        this.message = message;
    }

}
