/*
 * Defines the callbacks for session events, each taking the Session it concerns plus that event's
 * payload, such as an int code, a name, a data map, an Item, or an error or warning string.
 * Implementations must supply all eighteen methods, and EmptyEventListener gives empty defaults
 * for them.
 */
package app.events;

import app.core.Item;
import app.core.Request;
import app.core.Session;

import java.util.Map;

import org.json.JSONArray;

public interface EventListener {

	public void onOpen(Session session);

	public void onCode(Session session, int code);

	/**
	 * Unlike the single-item callbacks that take an Item, a batch comes as an unparsed JSONArray
	 * paired with a Request.
	 */
	public void onItems(Session session, Request request, JSONArray items);

	public void onItem(Session session, Item item);

	public void onItemError(Session session, Item item, String error);

	public void onName(Session session, String name);

	public void onData(Session session, Map<String, Object> data);

	public void onClose(Session session);

	public void onItemRemoved(Session session, Item item);

	public void onNameChanged(Session session, String name);

	public void onDataUpdated(Session session, Map<String, Object> data);

	public void onPause(Session session);

	public void onItemUpdated(Session session, Item item);

	public void onError(Session session, String error);

	public void onResume(Session session);

	public void onWarning(Session session, String warning);

	public void onStop(Session session);
	
	public void onDestroy(Session session);

}
