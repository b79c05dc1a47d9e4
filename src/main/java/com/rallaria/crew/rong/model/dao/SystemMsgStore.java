package com.rallaria.crew.rong.model.dao;

import com.rallaria.crew.CrewApp;
import com.rallaria.crew.temp.image.FileCache;

public class SystemMsgStore {

    private static String systemMsg;
    /**
     * Starts at 0, so a first loadSystemMsg(0) skips the read and returns null.
     */
    private static int currentUserId;

    public static void saveCurrentUserId(){
        FileCache fileCache = FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir());
        // The key and the stored value are both currentUserId, stored as text (the form
        // loadSystemMsg reads) and kept for this session too.
        systemMsg = String.valueOf(currentUserId);
        fileCache.putString("user_system_msg_"+currentUserId,systemMsg);
    }

    // Reads from the file cache only when the user changes
    public static String loadSystemMsg(int userId){
        // The cached message is reused while the same user asks again.
        if(currentUserId!=userId){
            currentUserId = userId;
            FileCache fileCache = FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir());
            systemMsg = fileCache.getString("user_system_msg_"+currentUserId);
        }
        return systemMsg;
    }
}
