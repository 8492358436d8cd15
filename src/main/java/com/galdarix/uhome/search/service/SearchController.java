/*
 * Singleton bridge to the native search layer: start and stop delegate to SearchNative. As a
 * RequestSender, it serializes each request to JSON for searchNetworkChange and returns the native
 * int result.
 */
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;

public class SearchController implements RequestSender {
    public static class SingletonHolder {
    	private static SearchController instance = new SearchController();
    	
    	private SingletonHolder() {}
    	
    	public static SearchController getInstance() {
    		return instance;
    	}
    }
    
    public static SearchController getInstance() {
    	return SingletonHolder.getInstance();
    }
    
    private SearchNative searchNative;
    
    public int startSearch() {
        return searchNative.searchStart();
    }
    
    public int stopSearch() {
        return searchNative.searchStop();
    }
    
    private SearchController() {
        // The native object is created once, with MainDispatcher as the receiver for packages
        // coming back from the native layer.
        searchNative = new SearchNative();
        searchNative.setUserPackageReceive(MainDispatcher.getInstance());
    }
    @Override
    public int send(BasicReq digest){
        String data = digest.buildJson();
        return searchNative.searchNetworkChange(data);
    }
}
