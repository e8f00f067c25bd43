/*
 * Handles a cloud command that can dump the heap to HeapDumpPaths.dumpPath. handle first lets the
 * parent class claim the message, then limits attempts to one per five minutes and replies early
 * when there is no path or no file. Otherwise it stores the file and issues a NetManager request
 * tagged log_heap_oom, with this handler as its NameProvider, so getNames supplies the file's
 * path.
 */
package unnamed;

import android.os.Debug;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HprofDumpHandler extends AbstractJsonHandler implements NameProvider {
    public File heapDumpFile = null;
    public long lastDumpTime = 0;
    @Override
    public boolean handle(CloudMessage message) throws JSONException {
        JSONObject params = new JSONObject(message.params);
        boolean tagHandleEd = super.tryHandle(params,message);
        if(tagHandleEd){
            return true;
        }

        // lastDumpTime is set before the dump runs, so any call within 300,000 ms of the previous
        // attempt returns false, even if that attempt failed.
        if(System.currentTimeMillis() - lastDumpTime<5*60*1000){
            return false;
        }
        lastDumpTime = System.currentTimeMillis();

        boolean isDump = params.optBoolean("", false);
        String heapDate = HeapDumpPaths.dumpPath;
        String exception = "";
        if(TextUtils.isEmpty(heapDate)){
            reply("",message);
            return true;
        }
        // A failed dump is only printed; the existence check below still accepts a file left by an
        // earlier dump.
        if(isDump){
            try {
                Debug.dumpHprofData(heapDate);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        File file = new File(heapDate);
        if(!TextUtils.isEmpty(heapDate)){
            exception = null;
        }
        if(!file.exists()){
            exception = "";
        }
        if(!TextUtils.isEmpty(exception)){
            reply(exception,message);
            return true;
        }
        heapDumpFile = file;
        RequestConfig config = new RequestConfig("log_heap_oom",0L,false,message.commandId,this,null);
        config.cacheEnabled = true;
        NetManager.request(config);
        return true;
    }

    @Override
    public List<String> getNames() {
        List<String> list = new ArrayList<>(1);
        if (heapDumpFile != null) {
            list.add(heapDumpFile.getAbsolutePath());
        }
        return list;
    }

    @Override
    public String getName() {
        return "";
    }
}
