package com.mycompany.app.gdrive;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in person's Google Drive, reached at the address of PrefSync.driveUrl (Drive's own when it is empty).
 * Paths are under the app's folder at the top of the Drive: "/" is that folder, "/a" a folder in it.
 */
public class GdriveManager {
    public static final String FOLDER_TYPE = "application/vnd.google-apps.folder";

    public static class ServerFile {
        public String id;
        public String name;
        public boolean isDir;
        public long size;
        public long time;
    }

    public final Context context;
    public Drive driveService;

    public GdriveManager(Context context) {
        this.context = context;
        driveService = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(TextUtils.isEmpty(PrefSync.driveUrl) ? Drive.DEFAULT_ROOT_URL : PrefSync.driveUrl)
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }

    /**
     * The id of the folder at path, looked up on the Drive when the lists have not met it yet, and made when
     * create is set and it is missing. Null when it can't be had.
     */
    public String getFolderId(String path, boolean create) {
        DataGdrive data = DataGdrive.getInstance(context);
        String id = data.getId(path);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        boolean top = TextUtils.isEmpty(MainUtil.trimPath(path));
        String parentId = top ? "root" : getFolderId(MainUtil.getParentPath(null, path), create);
        if (TextUtils.isEmpty(parentId)) {
            return null;
        }
        String name = top ? context.getString(R.string.app_name) : MainUtil.getFileName(path);
        try {
            List<File> list = driveService.files().list()
                    .setQ("'" + parentId + "' in parents and name='" + name + "' and mimeType='" + FOLDER_TYPE
                            + "' and trashed=false")
                    .setFields("files(id)")
                    .execute().getFiles();
            if (list != null && !list.isEmpty()) {
                id = list.get(0).getId();
            } else if (create) {
                File folder = new File().setName(name).setMimeType(FOLDER_TYPE)
                        .setParents(Collections.singletonList(parentId));
                id = driveService.files().create(folder).setFields("id").execute().getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(id)) {
            data.putId(top ? "/" : path, id);
        }
        return id;
    }

    /**
     * Puts the local file into the folder at dir under name.
     */
    public boolean uploadFile(String dir, String name, java.io.File file) {
        String parentId = getFolderId(dir, true);
        if (TextUtils.isEmpty(parentId) || file == null || !file.isFile()) {
            return false;
        }
        try {
            File meta = new File().setName(name).setParents(Collections.singletonList(parentId));
            Drive.Files.Create create = driveService.files().create(meta,
                    new FileContent("application/octet-stream", file));
            create.getMediaHttpUploader().setDirectUploadEnabled(true);
            return !TextUtils.isEmpty(create.setFields("id").execute().getId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the Drive file that a list showed at path into the local file.
     */
    public boolean downloadFile(String path, java.io.File file) {
        String id = DataGdrive.getInstance(context).getId(path);
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            driveService.files().get(id).executeMediaAndDownloadTo(out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    public boolean deleteFile(String path) {
        DataGdrive data = DataGdrive.getInstance(context);
        String id = data.getId(path);
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            driveService.files().delete(id).execute();
            data.putId(path, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
