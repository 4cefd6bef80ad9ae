/*
 * Gives a do-nothing version of all eighteen EventListener callbacks, each with an empty body that
 * ignores its arguments. Subclasses override only the events they care about and get silent
 * handling for the rest.
 */
package app.events;

import app.core.Item;
import app.core.Request;
import app.core.Session;

import java.util.Map;

import org.json.JSONArray;

/**
 * The class is concrete, so an instance can be registered as-is wherever a listener is required
 * but no reaction is wanted.
 */
public class EmptyEventListener implements EventListener{

	@Override
	public void onOpen(Session session) {}
	
	@Override
	public void onCode(Session session, int code) {}
	
	@Override
	public void onItems(Session session, Request request, JSONArray items) {}
	
	@Override
	public void onItem(Session session, Item item) {}
	
	@Override
	public void onItemError(Session session, Item item, String error) {}
	
	@Override
	public void onName(Session session, String name) {}
	
	@Override
	public void onData(Session session, Map<String, Object> data) {}
	
	@Override
	public void onClose(Session session) {}
	
	@Override
	public void onItemRemoved(Session session, Item item) {}
	
	@Override
	public void onNameChanged(Session session, String name) {}
	
	@Override
	public void onDataUpdated(Session session, Map<String, Object> data) {}
	
	@Override
	public void onPause(Session session) {}
	
	@Override
	public void onItemUpdated(Session session, Item item) {}
	
	@Override
	public void onError(Session session, String error) {}
	
	@Override
	public void onResume(Session session) {}
	
	@Override
	public void onWarning(Session session, String warning) {}
	
	@Override
	public void onStop(Session session) {}

	/**
	 * Any callback added to EventListener also needs an empty override here, or this class no
	 * longer compiles.
	 */
	@Override
	public void onDestroy(Session session) {}

}
