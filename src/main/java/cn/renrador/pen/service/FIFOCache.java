package cn.renrador.pen.service;

import java.util.LinkedList;
import java.util.List;

/**
 * Pen samples, oldest first, at most maxSize of them: adding to a full cache drops the oldest and
 * reminds the listener with the count.
 */
public class FIFOCache {

    public interface RemindListener {
        void remind(String msg);
    }

    private final int maxSize;
    private final LinkedList<String> list = new LinkedList<String>();
    private RemindListener listener;

    public FIFOCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public void remindListener(RemindListener listener) {
        this.listener = listener;
    }

    public synchronized void add(String item) {
        list.addLast(item);
        if (list.size() > maxSize) {
            list.removeFirst();
            if (listener != null) {
                listener.remind(String.valueOf(list.size()));
            }
        }
    }

    public synchronized void clear() {
        list.clear();
    }

    public synchronized int size() {
        return list.size();
    }

    public List<String> getList() {
        return list;
    }
}
