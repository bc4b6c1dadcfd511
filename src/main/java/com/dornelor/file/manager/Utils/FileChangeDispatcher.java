/*
 * Shared publish-subscribe hub: screens register, and any caller hands the current file list to
 * notifyListeners, which calls each registered listener in registration order with that same list.
 */
package com.dornelor.file.manager.Utils;

import com.dornelor.file.manager.Entity.FileEntity;

import java.util.ArrayList;

/**
 * One shared instance that tells every registered screen the current selection of a list.
 */
public class FileChangeDispatcher {

    public interface FileChangeListener {
        void onFilesChanged(ArrayList<FileEntity> files);
    }

    private static final FileChangeDispatcher instance = new FileChangeDispatcher();
    private final ArrayList<FileChangeListener> listeners = new ArrayList<>();

    public static FileChangeDispatcher getInstance() {
        return instance;
    }

    public void addListener(FileChangeListener listener) {
        // Registering the same listener twice keeps one entry, so it is never called twice per
        // notify.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FileChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(ArrayList<FileEntity> files) {
        // Iterating a copy lets a listener add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (FileChangeListener listener : new ArrayList<>(listeners)) {
            listener.onFilesChanged(files);
        }
    }
}
