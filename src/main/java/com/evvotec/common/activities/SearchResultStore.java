/*
 * Hands out increasing integer codes for lists parked in one process-wide instance. A screen
 * stores a list and passes the code on, and the next screen reads the list back with get. The
 * instance is created lazily, and every access to the codes and the map is synchronized.
 */
package com.evvotec.common.activities;

import android.util.SparseArray;

import com.evvotec.buses.pojo.AvailableBusesDTO;

import java.util.ArrayList;

/**
 * Keeps a search result list in memory for the next screen, which gets only the code that
 * store returns (extra "bigdata:synccode"); a list too large for an Intent goes this way. An
 * unknown code reads an empty list.
 */
public class SearchResultStore {

    private static SearchResultStore instance;

    private final SparseArray<ArrayList<?>> lists = new SparseArray<>();
    private int lastCode;

    public static synchronized SearchResultStore getInstance() {
        if (instance == null)
            instance = new SearchResultStore();
        return instance;
    }

    public synchronized int store(ArrayList<?> list) {
        // The code is incremented before use, so the first code is 1 and 0 is never issued; get(0)
        // therefore reads an empty list.
        lists.put(++lastCode, list);
        return lastCode;
    }

    /**
     * storeList, putFlights and putReturnFlights all delegate to store, so they share one code
     * sequence.
     */
    public int storeList(ArrayList<?> list) { return store(list); }

    public int putFlights(ArrayList<?> list) { return store(list); }

    public int putReturnFlights(ArrayList<?> list) { return store(list); }

    @SuppressWarnings("unchecked")
    public synchronized <T> ArrayList<T> get(int code) {
        ArrayList<?> list = lists.get(code);
        // The cast is unchecked. The caller's element type must match what was stored, or a
        // ClassCastException shows up later, when an element is read.
        return list == null ? new ArrayList<T>() : (ArrayList<T>) list;
    }

    public ArrayList<AvailableBusesDTO> getBuses(int code) { return get(code); }
}
