/*
 * Stand-in for the Mob SMS SDK's cn.smssdk.EventHandler (not served): receives the result of each
 * SMSSDK request on a background thread.
 */
package cn.smssdk;

public class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on error a Throwable whose message is JSON with a "description"
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
