package cn.renrador.pen.service;

/**
 * Answers of the pen cloud as RbtCloudRecog gets them: each callback receives the raw answer text;
 * onResultCallback gets a cn.renrador.pen.utils.State code with a message.
 */
public interface OnResultCallback {
    void onResultCallback(int state, String msg);

    void onAppendNoteCallBack(String s);

    void onBlocksNoteCallBack(String s);

    void onCreateAndTargetNoteCallBack(String s);

    void onCreateBlocksNoteCallBack(String s);

    void onCreateCloudNoteCallBack(String s);

    void onCreateNoteCallBack(String s);

    void onDrawNoteCallBack(String s);

    void onGetNotesListCallBack(String s);

    void onMqqtMsgCallBack(String s);

    void onNotesItemRecog(String s);

    void onPrivateItemCallBack(String s);

    void onRecogBlockKeyCallBack(String s);

    void onRecogNoteCallBack(String s);

    void onSearchNotesListCallBack(String s);

    void onTrailsBlockCallBack(String s);

    void onTrailsCreateItemsCallBack(String s);
}
