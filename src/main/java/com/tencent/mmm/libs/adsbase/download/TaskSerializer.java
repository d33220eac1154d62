package com.tencent.mmm.libs.adsbase.download;

import android.util.SparseArray;

import com.tencent.mmm.libs.adsbase.storage.cache.JsonPart;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.net.download.task.TaskParam;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskSerializer implements JsonPart {

    private DownloadTask task;

    @Override
    public JSONObject toJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            JsonUtils.put(jsonObject, "", (Object) this.task.getTitle());
            JsonUtils.put(jsonObject, "", (Object) this.task.getDescription());
            JsonUtils.put(jsonObject, "", (Object) this.task.getDestFile().getAbsolutePath());
            JsonUtils.put(jsonObject, "", (Object) this.task.getFile().getAbsolutePath());
            JsonUtils.put(jsonObject, "", (Object) this.task.getSubtitle());
            JsonUtils.put(jsonObject, "", Long.valueOf(this.task.getFileSize()));
            JsonUtils.put(jsonObject, "", Integer.valueOf(this.task.getTimeout()));
            SparseArray data = this.task.getParams();
            if (data != null && data.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    JSONObject tmpObj = new JSONObject();
                    JsonUtils.putInt(tmpObj, "", data.keyAt(i));
                    JsonUtils.putString(tmpObj, "", ((TaskParam) data.valueAt(i)).getClass().getName());
                    JsonUtils.put(tmpObj, "", (Object) ((TaskParam) data.valueAt(i)).serialize());
                    jsonArray.put(tmpObj);
                }
                JsonUtils.put(jsonObject, "", (Object) jsonArray);
            }
            JsonUtils.put(jsonObject, "", (Object) this.task.getTag());
            JsonUtils.put(json, "", (Object) jsonObject);
        } catch (Throwable ex) {
            json = null;
        }
        return json;
    }

    public void setTask(DownloadTask value) {
        this.task = value;
    }

    @Override
    public boolean accepts(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                JSONObject jsonData = JsonUtils.getJSONObject(jsonObject, "", (JSONObject) null);
                if (jsonData != null) {
                    String title = JsonUtils.getString(jsonData, "", (String) null);
                    String subtitle = JsonUtils.getString(jsonData, "", (String) null);
                    String destPath = jsonData.get("").toString();
                    String tempPath = jsonData.get("").toString();
                    String testUrl = JsonUtils.getString(jsonData, "", (String) null);
                    int priority = JsonUtils.getInt(jsonData, "", -1);
                    int timeout = JsonUtils.getInt(jsonData, "", -1);
                    this.task = new DownloadTask(title, testUrl, priority, timeout);
                    this.task.setDestFile(new File(destPath));
                    this.task.setFile(new File(tempPath));
                    this.task.setDescription(subtitle);
                    JSONArray tagsArray = JsonUtils.getJSONArray(jsonData, "", new JSONArray());
                    for (int index = 0; index < tagsArray.length(); index += 1) {
                        JSONObject jsonTask = JsonUtils.getJSONObjectAt(tagsArray, index, (JSONObject) null);
                        if (jsonTask != null) {
                            int classId = JsonUtils.getInt(jsonTask, "", Integer.MIN_VALUE);
                            if (classId == Integer.MIN_VALUE) {
                                break;
                            }
                            String className = JsonUtils.getString(jsonTask, "", (String) null);
                            if (StringChecks.isEmpty(new String[]{className})) {
                                break;
                            }
                            // params are restored by their stored class name
                            Class<?> paramType = Class.forName(className, false, TaskSerializer.class.getClassLoader());
                            if (!TaskParam.class.isAssignableFrom(paramType)) {
                                break;
                            }
                            TaskParam param = (TaskParam) paramType.newInstance();
                            param.deserialize(JsonUtils.getString(jsonTask, "", (String) null));
                            this.task.putParam(classId, param);
                        } else {
                            break;
                        }
                    }
                    this.task.setTag(JsonUtils.getString(jsonData, "", (String) null));
                    return true;
                }
            }
        } catch (Throwable ex) {
        }
        return false;
    }

    public DownloadTask getTask() {
        return this.task;
    }

}
