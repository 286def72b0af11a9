/*
 * Runs the app's network calls off the main thread with AsyncTask and hands results back through
 * three callback interfaces stored on this object. Each start method percent-escapes a few URL
 * characters with isConvert, then builds and executes a new nested task. That task calls a
 * blocking NetTool method in doInBackground and, in onPostExecute on the main thread, reads the
 * callback field of its owning NetAsynTask. The two text-request tasks turn the raw reply into
 * success, failure or forced-quit calls, and drop it if their Context has been collected.
 */
package com.aldato.net;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.aldato.data.Common;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetAsynTask {

    /**
     * When true, the tasks print the time, URL and reply to standard output, plus the parameters
     * for text requests, each behind the labels below.
     */
    boolean DEBUG_PRINT=false;
    String  DEBUG_TIME="DEBUG_TIME:";
    String  DEBUG_URL="DEBUG_URL:";
    String  DEBUG_PARAM="DEBUG_PARAM:";
    String  DEBUG_RESULT="DEBUG_RESULT:";

     /**
      * One callback slot per result kind. Tasks read the slot only when they finish, so it must be
      * set before then, and a later setter call redirects results of tasks already running.
      */
     NetAsynCall mNetAsynCall;
     NetUploadImageAsynCall mNetUploadImageAsynCall;
     NetImageAsynCall mNetImageAsynCall;
    public void setNetAsynTask(NetAsynCall s){mNetAsynCall=s;}
    public void setNetUploadImageAsynTask(NetUploadImageAsynCall s){mNetUploadImageAsynCall=s;}
    public void setNetImageAsynTask(NetImageAsynCall s){mNetImageAsynCall=s;}


    /**
     * Escapes only these seven characters: for example, {"a":1 2} becomes %7B%22a%22:1%202%7D.
     * '%', '?', '&' and '=' are left as they are, so the query structure and any existing escapes
     * pass through unchanged.
     */
    public String isConvert(StringBuilder url){
        return url.toString().replace("{","%7B")
                .replace("}","%7D").replace("\"","%22")
                .replace(" ","%20").replace("|","%7C")
                .replace("#","%23").replace("+","%2B");
    }
    /**
     * HTTP 请求
     * @param url  路径
     * @param type 请求方式
     * @param params 请求参数
     * @param context  用于判断 context  是否存在
     */
    public void startAsynTask(StringBuilder url, NetTool.NetToolType type, Map<String,String> params, Context context){
        // A fresh task per call, since an AsyncTask instance can run only once; the task holds the
        // Context only weakly.
        NetHttpAsynTask      asynTask=new NetHttpAsynTask(type, params,context,this);
        asynTask.execute(isConvert(url));
    }
    /**
     * Post Json 请求参数
     * @param url  路径
     * @param paramString   josn格式 String
     * @param bSaveCookiFlag 是否保存cookies
     * @param context  用于判断 context  是否存在
     */

    public void startAsynTaskJson(StringBuilder url, String paramString, boolean bSaveCookiFlag, Context context){
        NetHttpAsynTaskJson asynTask=new NetHttpAsynTaskJson( paramString,bSaveCookiFlag,context,this);
        asynTask.execute(isConvert(url));
    }
    /**
     *
     * @param url  路径
     */
    public void startUploadImages(StringBuilder url, List<File> files){
        // Upload and image tasks take no Context, so their callbacks fire even after the caller's
        // screen is gone.
        NetUploadImagesAsynTask  uploadImagesAsynTask=new NetUploadImagesAsynTask(files,this);
        uploadImagesAsynTask.execute(isConvert(url));
    }
    /**
     *
     * @param url  路径
     */
    public void getImageDrawable(StringBuilder url){
        NetImageAsynTask  netImageAsynTask=new NetImageAsynTask(this);
        netImageAsynTask.execute(isConvert(url));
    }


    /**
     * Fetches a drawable through NetTool.getcontentPic. Any exception is printed and turned into
     * null, which reaches the image callback as a failure.
     */
    static class NetImageAsynTask extends AsyncTask<String, Void, BitmapDrawable>{
        NetAsynTask netAsynTask;
        public NetImageAsynTask(NetAsynTask netAsynTask){
            this.netAsynTask=netAsynTask;
        }
        @Override
        protected BitmapDrawable doInBackground(String... params) {
            BitmapDrawable drawable=null;
            try {
                drawable=NetTool.getcontentPic(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return drawable;
        }
        @Override
        protected void onPostExecute(BitmapDrawable result) {
            super.onPostExecute(result);

            if(result==null){
                netAsynTask.mNetImageAsynCall.OnAsynCall(false, null);
            }else{
                netAsynTask.mNetImageAsynCall.OnAsynCall(true, result);
            }
        }
    }


    /**
     * Sends the file list to the URL via NetTool.sendImages. A null reply, including the one
     * produced when an exception is caught, is reported as failure; any other String is reported
     * as success with that text.
     */
    static class NetUploadImagesAsynTask extends AsyncTask<String, Void, String>{
        NetAsynTask       netAsynTask;
        List<File>        fList;
        public NetUploadImagesAsynTask(List<File> mfList, NetAsynTask netAsynTask){
            this.fList=mfList;
            this.netAsynTask=netAsynTask;
        }
        @Override
        protected String doInBackground(String... params) {
            String result=null;
            if(netAsynTask.DEBUG_PRINT){
                System.out.println(netAsynTask.DEBUG_TIME+Common.ConverLongToTime(Calendar.getInstance().getTimeInMillis(), "yyyy.MM.dd  HH:mm"));//获取系统当前的时间
                System.out.println(netAsynTask.DEBUG_URL+params[0]);
            }
            try {
                result=NetTool.sendImages(params[0], fList);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(netAsynTask.DEBUG_PRINT){
                System.out.println(netAsynTask.DEBUG_RESULT+result);
            }
            if(result==null){
                netAsynTask.mNetUploadImageAsynCall.OnAsynCall(false, null);

            }else{
                netAsynTask.mNetUploadImageAsynCall.OnAsynCall(true, result);
            }
        }

    }


    /**
     * Posts a JSON string body, passing bSaveCookiFlag straight to NetTool.sendClientPostJson.
     */
    static class NetHttpAsynTaskJson extends AsyncTask<String, Void, String>{
        WeakReference<Context>  weakReference;
        String                    params="";
        boolean                  bSaveCookiFlag;
        NetAsynTask        netAsynTask;
        public NetHttpAsynTaskJson( String params, boolean bSaveCookiFlag, Context context, NetAsynTask netAsynTask){
            this.params=params;
            this.bSaveCookiFlag=bSaveCookiFlag;
            weakReference=new WeakReference<Context>(context);
            this.netAsynTask=netAsynTask;
        }
        @Override
        protected String doInBackground(String... params) {
            String result="";
            try {
                // Here the varargs params[0] is the URL while this.params is the JSON body;
                // "UTF-8" is passed as the charset argument.
                result=NetTool.sendClientPostJson(params[0],this.params, "UTF-8",bSaveCookiFlag);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception becomes the marker "error", which onPostExecute turns into the
                // weak-network failure message rather than an empty one.
                result="error";
            }

            if(netAsynTask.DEBUG_PRINT){
                System.out.println(netAsynTask.DEBUG_TIME+Common.ConverLongToTime(Calendar.getInstance().getTimeInMillis(), "yyyy.MM.dd  HH:mm"));//获取系统当前的时间
                System.out.println(netAsynTask.DEBUG_URL+params[0]);
                System.out.println(netAsynTask.DEBUG_PARAM+this.params.toString());
                System.out.println(netAsynTask.DEBUG_RESULT+result);
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the Context has been garbage-collected, the reply is dropped and no callback runs
            // at all.
            if(weakReference==null||weakReference.get()==null){return;}
            // Checks run in this order. An empty reply or "false" calls OnAsynFail with an empty
            // message, and "error" calls it with the weak-network message. The forced-quit text
            // calls OnAsynQuit, and any other reply, such as a JSON object, goes whole to
            // OnAsynSull.
            if(TextUtils.isEmpty(result)||result.equals("false")){
                netAsynTask.mNetAsynCall.OnAsynFail("");
            }else if(result.equals("error")){
                netAsynTask.mNetAsynCall.OnAsynFail("当前网络信号弱");
            }else if(result.equals("强制退出")){
                netAsynTask.mNetAsynCall.OnAsynQuit();
            }else{
                netAsynTask.mNetAsynCall.OnAsynSull(result);
            }
        }

    }

    /**
     * Sends a key-value request whose type, a NetTool.NetToolType, goes to
     * NetTool.sendHttpClientPost. Its reply handling matches the JSON task exactly.
     */
    static class NetHttpAsynTask extends AsyncTask<String, Void, String>{
        WeakReference<Context>  weakReference;
        NetAsynTask        netAsynTask;
        NetTool.NetToolType 	  type;
        Map<String,String> params =new HashMap<String, String>();

        public NetHttpAsynTask(NetTool.NetToolType type, Map<String, String> params,
                               Context context, NetAsynTask netAsynTask){
            this.type=type;
            this.params=params;
            weakReference=new WeakReference<Context>(context);
            this.netAsynTask=netAsynTask;
        }
        @Override
        protected String doInBackground(String... url) {
            String result="";
            try {
                result=NetTool.sendHttpClientPost(url[0], params, "UTF-8",type);
            } catch (Exception e) {
                e.printStackTrace();
                result="error";
            }

            if(netAsynTask.DEBUG_PRINT){
            System.out.println(netAsynTask.DEBUG_TIME+Common.ConverLongToTime(Calendar.getInstance().getTimeInMillis(), "yyyy.MM.dd  HH:mm"));//获取系统当前的时间
            System.out.println(netAsynTask.DEBUG_URL+url[0]);
            System.out.println(netAsynTask.DEBUG_PARAM+params.toString());
            System.out.println(netAsynTask.DEBUG_RESULT+result);
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(weakReference==null||weakReference.get()==null){return;}
            if(TextUtils.isEmpty(result)||result.equals("false")){
                netAsynTask.mNetAsynCall.OnAsynFail("");
            }else if(result.equals("error")){
                netAsynTask.mNetAsynCall.OnAsynFail("当前网络信号弱");
            }else if(result.equals("强制退出")){
                netAsynTask.mNetAsynCall.OnAsynQuit();
            }else{
                netAsynTask.mNetAsynCall.OnAsynSull(result);
            }
        }
    }



    /**
     * Both image callbacks return Void, so implementations must end with return null, its only
     * value; the returned value is ignored here.
     */
    public interface NetUploadImageAsynCall{
        public Void OnAsynCall(boolean success,String result);
    }

    public interface NetImageAsynCall{
        public Void OnAsynCall(boolean success,BitmapDrawable drawable);
    }

    /**
     * OnAsynSull receives the reply text unparsed; OnAsynFail receives an empty string or the
     * weak-network message.
     */
    public interface NetAsynCall{

        public void OnAsynSull(String result);
        public void OnAsynFail(String result);
        public void OnAsynQuit();

    }
}
