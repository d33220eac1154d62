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
            JsonUtils.put(jsonObject, "", this.task.getTitle());
            JsonUtils.put(jsonObject, "", this.task.getDescription());
            JsonUtils.put(jsonObject, "", this.task.getDestFile().getAbsolutePath());
            JsonUtils.put(jsonObject, "", this.task.getFile().getAbsolutePath());
            JsonUtils.put(jsonObject, "", this.task.getSubtitle());
            JsonUtils.put(jsonObject, "", Long.valueOf(this.task.getFileSize()));
            JsonUtils.put(jsonObject, "", Integer.valueOf(this.task.getTimeout()));
            SparseArray params = this.task.getParams();
            if (params != null && params.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < params.size(); i++) {
                    JSONObject paramJson = new JSONObject();
                    JsonUtils.putInt(paramJson, "", params.keyAt(i));
                    JsonUtils.putString(paramJson, "", ((TaskParam) params.valueAt(i)).getClass().getName());
                    JsonUtils.put(paramJson, "", ((TaskParam) params.valueAt(i)).serialize());
                    jsonArray.put(paramJson);
                }
                JsonUtils.put(jsonObject, "", jsonArray);
            }
            JsonUtils.put(jsonObject, "", this.task.getTag());
            JsonUtils.put(json, "", jsonObject);
        } catch (Throwable ex) {
            json = null;
        }
        return json;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public boolean accepts(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                JSONObject jsonData = JsonUtils.getJSONObject(jsonObject, "", null);
                if (jsonData != null) {
                    String title = JsonUtils.getString(jsonData, "", null);
                    String description = JsonUtils.getString(jsonData, "", null);
                    String destPath = jsonData.get("").toString();
                    String tempPath = jsonData.get("").toString();
                    String url = JsonUtils.getString(jsonData, "", null);
                    int fileSize = JsonUtils.getInt(jsonData, "", -1);
                    int timeout = JsonUtils.getInt(jsonData, "", -1);
                    this.task = new DownloadTask(title, url, fileSize, timeout);
                    this.task.setDestFile(new File(destPath));
                    this.task.setFile(new File(tempPath));
                    this.task.setDescription(description);
                    JSONArray paramsArray = JsonUtils.getJSONArray(jsonData, "", new JSONArray());
                    for (int index = 0; index < paramsArray.length(); index += 1) {
                        JSONObject paramJson = JsonUtils.getJSONObjectAt(paramsArray, index, null);
                        if (paramJson != null) {
                            int classId = JsonUtils.getInt(paramJson, "", Integer.MIN_VALUE);
                            if (classId == Integer.MIN_VALUE) {
                                break;
                            }
                            String className = JsonUtils.getString(paramJson, "", null);
                            if (StringChecks.isEmpty(className)) {
                                break;
                            }
                            // params are restored by their stored class name
                            Class<?> paramType = Class.forName(className, false, TaskSerializer.class.getClassLoader());
                            if (!TaskParam.class.isAssignableFrom(paramType)) {
                                break;
                            }
                            TaskParam param = (TaskParam) paramType.newInstance();
                            param.deserialize(JsonUtils.getString(paramJson, "", null));
                            this.task.putParam(classId, param);
                        } else {
                            break;
                        }
                    }
                    this.task.setTag(JsonUtils.getString(jsonData, "", null));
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
