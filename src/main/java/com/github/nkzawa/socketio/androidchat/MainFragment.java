/*
 * Runs one chat screen. It binds the layout, switches between a waiting ripple, the chat panel and
 * a reconnect panel, and sends and receives chat messages. An outgoing message takes one of two
 * routes: in regular mode sendMessage emits "message_to_server" over the socket shared through
 * ChatApplication, and in always or mingle mode a MessageSenderTask passes the text to the session
 * that openSession created. Incoming socket events reach the listener objects held in fields,
 * which are registered in c(Bundle) and removed in K(), and which call back into this fragment's
 * package-visible methods. a(View, Bundle) assigns every view field, so the UI methods depend on
 * it having run first.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;
import com.db.utils.RippleBackground;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import emojicon.EmojiconEditText;
import emojicon.emoji.Emojicon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class MainFragment extends Fragment {
    /**
     * Assigned in a(View, Bundle). Before that, any method that reads it throws, and most of those
     * methods catch the exception.
     */
    EmojiconEditText messageInput;
    /**
     * openSession cancels this handler's pending callbacks and clears the field before it opens a
     * new session. This file never assigns it.
     */
    Handler pendingHandler = null;
    /**
     * Built in a(Activity) over the messages list. addMessage and addSystemMessage append to that
     * list and then notify the adapter of the new last position, so both must keep using the same
     * list instance.
     */
    RecyclerView.Adapter chatAdapter;
    /**
     * Entries are only ever appended, so index size() - 1 is always the newest entry. sendMessage
     * relies on this when it sends that index to the server.
     */
    List<ChatMessage> messages = new ArrayList<ChatMessage>();

    private RecyclerView messagesList;

    private TextView startMessage;
    private TextView subheadingText;
    private Button chatAgainButton;
    private LinearLayout progressGroup;

    private RippleBackground waitingRipple;
    private RippleBackground disconnectRipple;
    private FrameLayout rippleFrame;
    private AdView bannerAd;
    private AdView progressAd;
    private LinearLayout chatLayout;

    private RelativeLayout reconnectLayout;

    private TextView disconnectText;
    FrameLayout emojiconsLayout;

    private ImageView disconnectImage;
    boolean typingActive = false;

    Socket socket;

    /**
     * True from O() until P().
     */
    boolean resumed = false;

    /**
     * Created lazily by openSession and reused for every later session.
     */
    f.a.a.b_2 sessionFactory = null;

    /**
     * Replaced on each openSession call. MessageSenderTask sends through whichever session is
     * current at the moment it runs.
     */
    f.a.a.a.e_2 session;

    /**
     * Incremented each time showNewStrangerDialog is entered, before the dialog is built, so it
     * counts attempts even if building the dialog fails.
     */
    int strangerDialogCount = 0;

    boolean finished = false;

    Context context;

    /**
     * Created at construction, so it is bound to the looper of the thread that built the fragment.
     */
    Handler mainHandler = new Handler();

    /**
     * c(Bundle) overwrites the username with the "username" intent extra, which may be null;
     * sendMessage returns early while it is null.
     */
    String username = "rowan", lastMessage = "";

    String userPref = "";

    Boolean connected = false;

    public Toolbar toolbar;
    public ImageView onlineIcon;

    ImageView smileyButton = null;

    /**
     * 0 means idle or disconnected and 1 means a partner search has begun. startChat sets 1 and
     * ignores repeat calls. showDisconnected sets 0 again so that Chat Again can start a new
     * search.
     */
    private int chatState = 0;

    /**
     * Read from intent extras in c(Bundle), where alwaysMode also forces mingleChat to true. While
     * either flag is true, sendMessage routes text through session instead of the socket.
     */
    Boolean alwaysMode = false, omgMode = false, mingleChat = false;


    private ImageView sendButton;

    private int retryCount = 0;

    // Fake-stranger session state, set by SessionStarterTask.
    int botDelay = 0, botCounter = 0, botStep = 0;
    String fakeUserId = "", fakeUsername = "";
    boolean botActive = false;

    // Socket event listeners
    private Emitter.Listener errorListener = new SocketErrorListener(this);
    private Emitter.Listener readyListener = new ReadyListener(this);
    Emitter.Listener loginListener = new ChatEventListener(this);
    private Emitter.Listener handshakeListener = new MainFragmentListener(this);
    private Emitter.Listener reachedListener = new AckListener(this);
    private Emitter.Listener tryAgainListener = new FailedListener(this);
    Emitter.Listener disconnectListener = new MainFragmentDisconnectListener(this);
    private Emitter.Listener setSharedPrefListener = new ConnectListener(this);
    private Emitter.Listener getSharedPrefListener = new SaveListener(this);
    Emitter.Listener messageListener = new MessageListener(this);
    private Emitter.Listener standbyListener = new UserJoinedListener(this);
    private Emitter.Listener reserveListener = new MainFragmentEventListener(this);
    private Emitter.Listener typingListener = new MainFragmentSocketListener(this);
    private Emitter.Listener stopTypingListener = new MainFragmentTypingListener(this);
    private Emitter.Listener refreshListener = new RechatListener(this);

    /**
     * A single instance is kept so that the same Runnable can be both posted to and removed from a
     * Handler. This file does not schedule it.
     */
    Runnable delayedTask = new StopTypingTask(this);


    public MainFragment() {
    }

   /**
    * Starts a search for a new partner. It resets the UI to the waiting ripple, then either emits
    * "start_chat" with device data or, in always mode, posts StartTaskRunnable2 to the UI thread.
    * While chatState is already 1, calls return at once.
    */
   final void startChat()
    {
        if (chatState == 1) {
            return;
        } else {
            chatState = 1;
            // Clearing mingleChat sends later messages through the socket, unless alwaysMode still
            // routes them through session.
            mingleChat = false;

            if (toolbar != null) {
                TextView titleText = (TextView) toolbar.findViewById(R.id.status_text);
                titleText.setVisibility(View.GONE);
            }
            hideKeyboard();
            messageInput.setText("");

            reconnectLayout.setVisibility(View.GONE);
            progressGroup.setVisibility(View.VISIBLE);
            startRipple(waitingRipple);

            chatLayout.setVisibility(View.GONE);
            emojiconsLayout.setVisibility(View.GONE);

            if (!alwaysMode) {
                try {
                    // The payload is AppUtils device info plus "pref" and, when the stored
                    // "gcm_token" passes AppUtils.isValid, an "id" field. An exception here is
                    // only printed and chatState stays 1, so later startChat calls do nothing
                    // until showDisconnected resets it.
                    JSONObject userdata = AppUtils.getDeviceInfoJson(context);
                    userdata.put("pref", userPref);

                    if (AppUtils.isValid((String) AppUtils.getFromPrefs("gcm_token", String.class, ""))) {
                        userdata.put("id", (String) AppUtils.getFromPrefs("gcm_token", String.class, ""));
                    }
                    socket.emit("start_chat", userdata);
                } catch (Exception e)


                {
                    e.printStackTrace();
                }
            } else {
               d().runOnUiThread(new StartTaskRunnable2(this));
            }
        }
    }

    /**
     * Reads the trimmed input, shows it immediately as a type 4 entry, then sends it. The entry's
     * status depends on the route and the network: 6 for always or mingle mode, 7 for socket mode,
     * and 5 when there is no network. Blank input only refocuses the field. The input is cleared
     * before sending, so the text lives on only in the local variable.
     */
    final void sendMessage()
    {
        try {
            if (username == null) {
                return;
            }
            // typingActive is reset so that the typing state does not persist once a message has
            // been sent.
            typingActive = false;

            String message =  messageInput.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                messageInput.requestFocus();
                return;
            }

            if (d() == null) {
                return;
            }

            messageInput.setText("");

            // The network check only selects the displayed status. The send below is still
            // attempted while offline.
            if (AppUtils.isNetworkConnected(context)){
                if (alwaysMode || mingleChat) {
                    addMessage("You", message, 4, currentTime(), 6);
                } else
                {
                    addMessage("You", message, 4, currentTime(), 7);
                }
            } else {
                addMessage("You", message, 4, currentTime(), 5);
            }
            if (alwaysMode || mingleChat) {
                // On SDK 11 and later, executeOnExecutor with the thread pool stops this send from
                // queuing behind other AsyncTasks on the default serial executor. On older
                // releases the task gets the text as a parameter, but doInBackground reads its own
                // field instead.
                if (Build.VERSION.SDK_INT >= 11) {
                    new MessageSenderTask(message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new MessageSenderTask(message).execute(message);
                }
            } else {
                // The index of the entry just appended goes out as "handshake". For example, with
                // three earlier messages the new entry sits at index 3 and 3 is sent.
                sendToServer(message,messages.size()-1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


   /**
    * Posts ConnectRunnable to the UI thread, so callers on socket or background threads can use
    * it. Nothing happens when d() is null.
    */
   final void showWaitingUi()
    {
        try {
            if (d() != null) {
                d().runOnUiThread(new ConnectRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Formats the current time on a 12-hour clock with an AM/PM marker, using the default locale;
      * for example 14:05 becomes "02:05 PM". On any exception it reports the error and returns an
      * empty string, so a message's timestamp may be blank.
      */
     final String currentTime()
    {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            if (c != null) {
                return sdf.format(c.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }

        return "";
    }


    /**
     * Only a MainActivity host gets the leave dialog. Any other context is ignored.
     */
    private void leaveChat() {
        try {
            if (context!=null) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).showLeaveDialog();
                }
            }
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }

   /**
    * Switches to the reconnect panel: it shows a tinted warning icon and the disconnected text,
    * sets the toolbar status to "disconnected", and resets chatState to 0 so that startChat can
    * run again. All steps share one try block, so an exception in an early step skips the later
    * visibility changes.
    */
   final void showDisconnected() {
        try {
            hideKeyboard();

            disconnectText.setText(context.getString(R.string.user_disconnected));

            disconnectText.setTextColor(context.getResources().getColor(R.color.auth_btn_color_normal));

            disconnectImage.setVisibility(View.VISIBLE);

            rippleFrame.setVisibility(View.GONE);

            Drawable d = context.getResources().getDrawable(R.drawable.exclamatory_message);
            d.setColorFilter(context.getResources().getColor(R.color.auth_btn_color_normal), PorterDuff.Mode.SRC_ATOP);
            AppUtils.setBackgroundCompat(context,disconnectImage,d);

            if (toolbar != null) {
                TextView titleText = (TextView) toolbar.findViewById(R.id.status_text);
                titleText.setText("disconnected");
                onlineIcon.setVisibility(View.GONE);


            }
            // Without this reset, startChat would keep returning early after the first chat, and
            // the Chat Again button could never begin a new search.
            chatState = 0;

            chatAgainButton.setText("Chat Again");

            progressGroup.setVisibility(View.GONE);

            chatLayout.setVisibility(View.GONE);
            reconnectLayout.setVisibility(View.VISIBLE);

            emojiconsLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }

   /**
    * Shows the same waiting UI that startChat shows, but leaves chatState alone and emits nothing.
    */
   final void showConnecting() {
        try {
            if (toolbar != null) {
                TextView titleText = (TextView) toolbar.findViewById(R.id.status_text);
                titleText.setVisibility(View.GONE);
            }

            hideKeyboard();

            messageInput.setText("");

            reconnectLayout.setVisibility(View.GONE);

            progressGroup.setVisibility(View.VISIBLE);

            startRipple(waitingRipple);

            chatLayout.setVisibility(View.GONE);

            emojiconsLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }

    /**
     * Jumps the list to its last position. Any exception, which includes the case of an empty
     * list, is passed to the error reporter instead of being thrown.
     */
    final void scrollToBottom() {
        try {
            messagesList.h(chatAdapter.a()-1);
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }
    }

   /**
    * Shows the chat panel, the "online" status and the start prompt. Unlike the other methods, it
    * does not null-check toolbar, so a null toolbar sends control to the catch block before any
    * panel changes.
    */
   final void showOnline()
    {
        try {
            TextView titleText = (TextView) toolbar.findViewById(R.id.status_text);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("online");
            onlineIcon.setVisibility(View.VISIBLE);


            reconnectLayout.setVisibility(View.GONE);
            progressGroup.setVisibility(View.GONE);

            chatLayout.setVisibility(View.VISIBLE);

            startMessage.setVisibility(View.VISIBLE);

        } catch (Exception e)
        {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }
    }

    /**
     * Marks the fragment as resumed before calling super. If the chat panel is hidden, the window
     * keeps the keyboard hidden; otherwise it asks for the keyboard on messageInput.
     */
    @Override
    public void O() {
        resumed = true;
        super.O();
        try {
            if(chatLayout.getVisibility() == View.GONE)
            {
                d().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            } else
            {
                InputMethodManager mgr = (InputMethodManager)d().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            b.a.a.a_2.a(e);
        }

    }

    /**
     * Clears the flag that O() set.
     */
    @Override
    public void P() {
        resumed = false;
        super.P();
    }

    /**
     * Opens a fresh session for the always or mingle path. It first cancels anything pending on
     * pendingHandler, posts ScheduleRunnable to the UI thread, creates the factory once, and then
     * requests a NORMAL session with ChatEventListener2 as its callback.
     */
    public void openSession()
    {
        if(pendingHandler != null)
        {
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
       try {
           // SessionStarterTask calls openSession from doInBackground, so any UI work has to be
           // posted to the UI thread from here.
           d().runOnUiThread(new ScheduleRunnable(this));
       } catch (Exception e) {
           e.printStackTrace();
       }

        if (sessionFactory == null) {
            sessionFactory = new f.a.a.b_2();

        }

        try {
            System.out.println("Opening session...");
            // If this call throws, the exception is printed and session keeps its previous value.
            session = sessionFactory.a(f.a.a.a.c_2.NORMAL,new ChatEventListener2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only closes the keyboard when some view has focus. d() is not null-checked here, so calling
     * this while the fragment is detached throws.
     */
    public void hideKeyboard()
    {
        View view = d().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) d().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * These three checks read the current visibility from the views themselves, not from a flag,
     * so they stay accurate however the panels were switched.
     */
    public Boolean isReconnectVisible() {
        return reconnectLayout.getVisibility() == View.VISIBLE;
    }

    public Boolean isChatVisible()
    {
        return chatLayout.getVisibility() == View.VISIBLE;
    }

    public Boolean isEmojiVisible()
    {
        return emojiconsLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Offers a new partner in a cancelable dialog. Yes is handled by RefreshDialogClickListener
     * and No by DismissDialogListener2.
     */
    public void showNewStrangerDialog()
    {
        try {
            strangerDialogCount ++;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(true);

            alertDialogBuilder.setMessage("Find a new stranger?");


            alertDialogBuilder.setPositiveButton("Yes",new RefreshDialogClickListener(this));

            alertDialogBuilder.setNegativeButton("No",new DismissDialogListener2(this));

            alertDialogBuilder.show();

        } catch (Exception e) {
            b.a.a.a_2.a(e);
            e.printStackTrace();
        }

    }


    /**
     * Places the emoji picker in the R.id.emojicons container. context is cast to
     * FragmentActivity, so a host of any other type raises ClassCastException.
     */
    private void showEmojiconFragment(boolean useSystemDefault){

        FragmentTransaction ft = ((FragmentActivity)context).e().a();
        ft.b(R.id.emojicons, emojicon.j.j(useSystemDefault));
        ft.a();
    }

    /**
     * Removes each of the fourteen event bindings that c(Bundle) made. The socket comes from
     * ChatApplication and can outlive this fragment, so without these calls the old listeners
     * would keep calling into a fragment that is gone.
     */
    @Override
    public void K()
    {
        super.K();
        // Uses the same listener instances that c() passes to socket.on.
        socket.off("connect_error", errorListener);
        socket.off("connect_timeout", errorListener);
        socket.off("login", loginListener);
        socket.off("disconnect_chat", disconnectListener);
        socket.off("handshake", handshakeListener);
        socket.off("reached", reachedListener);
        socket.off("message_to_client", messageListener);

        socket.off("get_shared_pref", getSharedPrefListener);
        socket.off("set_shared_pref", setSharedPrefListener);
        socket.off("tryagain", tryAgainListener);

        socket.off("ready", readyListener);
        socket.off("typing",typingListener);
        socket.off("stoptyping",stopTypingListener);
        socket.off("refresh",refreshListener);

    }




    /**
     * The name argument is not used. Only a MainActivity host receives the fixed online status
     * string.
     */
    void showOnlineStatus(String name) {

        if ((d() != null) &&(d() instanceof MainActivity)) {
            ((MainActivity)d()).setStatusText(d().getResources().getString(R.string.online_staus_string));
        }
    }

    /**
     * The count both selects the plural form and fills the format argument. For example, 1 picks
     * the singular form and 5 picks the plural form showing 5.
     */
    void showParticipants(int numUsers) {
        addSystemMessage(v()
                        .getQuantityString(R.plurals.message_participants, numUsers, numUsers));
    }


    /**
     * Posts a heads-up style notification for an incoming message. It returns early when d() is
     * null or when the "is_notification_on_pref" preference is "false"; the default is "true".
     * Errors anywhere are reported or printed, so the caller never sees an exception.
     */
    void showNotification(String message) {

        try {
            if (d() == null) {
                return;
            }

            if(((String)AppUtils.getFromPrefs("is_notification_on_pref", String.class, "true")).equals("false")){
                return;
            }

            // Tapping the notification starts DummyActivity with a launcher MAIN intent. Request
            // code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across notifications.
            Intent notifyIntent = new Intent(d(), DummyActivity.class);
            notifyIntent.setAction(Intent.ACTION_MAIN);
            notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            NotificationManager notifManager = (NotificationManager) d()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent launchAppIntent = PendingIntent.getActivity(d(),
                    0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            android.support.v4.app.V.b_2 bigText = new android.support.v4.app.V.b_2();
            bigText.a(message);
            bigText.b(d().getResources().getString(R.string.app_heading));
            bigText.c(d().getResources().getString(R.string.feelings_fly));

            android.support.v4.app.V.c_2 notificationCompatBuilder = new android.support.v4.app.V.c_2(d().getApplicationContext());
            notificationCompatBuilder.c(d().getResources().getString(R.string.app_heading));
            notificationCompatBuilder.b(message);
            notificationCompatBuilder.c(1);
            notificationCompatBuilder.b(2);
            notificationCompatBuilder.a(System.currentTimeMillis());
            notificationCompatBuilder.a(true);
            notificationCompatBuilder.a(bigText);
            try {
                // SDK versions above 20 get a separate notification icon resource, and only SDK
                // versions above 19 get a large icon. The nested catches also trap Error, so a
                // failure while setting the icon, sound or pattern still lets the notification be
                // built.
                if (Build.VERSION.SDK_INT > 20) {
                    notificationCompatBuilder.d(R.drawable.mingleme_notif);
                } else {
                    notificationCompatBuilder.d(R.drawable.mingleme);
                }

                if (Build.VERSION.SDK_INT > 19) {
                    notificationCompatBuilder.a( BitmapFactory.decodeResource( v(), R.drawable.mingleme ) );
                }
                notificationCompatBuilder.a(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                try {
                    notificationCompatBuilder.a( new long[]{1000, 1000, 1000, 1000});
                } catch(Exception e) { e.printStackTrace(); } catch (Error e) { e.printStackTrace(); }
            } catch(Exception e) { e.printStackTrace(); } catch (Error e) { e.printStackTrace(); }

            notificationCompatBuilder.a(launchAppIntent);

            try {
                Notification notification = notificationCompatBuilder.a();
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // The platform's "right_icon" view id is looked up by name at runtime.
                        // getIdentifier returns 0 when the id does not exist, and the hiding is
                        // then skipped.
                        int hideRight = v().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

                        // Hide the right icon in each of the notification's views.
                        if(hideRight != 0){
                            if (notification.contentView != null) {
                                notification.contentView.setViewVisibility(hideRight, View.INVISIBLE);
                            }

                            if (notification.headsUpContentView != null) {
                                notification.headsUpContentView.setViewVisibility(hideRight, View.INVISIBLE);
                            }

                            if (notification.bigContentView != null) {
                                notification.bigContentView.setViewVisibility(hideRight, View.INVISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    b.a.a.a_2.a(e);
                }
                try {
                    // The fixed id 1 makes each new message notification replace the previous one
                    // instead of stacking.
                    notifManager.notify(1, notification);
                } catch(Exception e) { e.printStackTrace(); }
            } catch(SecurityException e) { e.printStackTrace(); } catch(Exception e) { e.printStackTrace(); }

        } catch(Error e) {
            b.a.a.a_2.a(e);
            return;
        } catch(Exception e) {
            b.a.a.a_2.a(e);
            return;
        }
    }

    /**
     * Reads the mode flags from the launching intent and then binds all socket listeners. A stored
     * "b_omg" value of "1" or "0" overrides the intent's b_omg extra, and any other value keeps
     * the extra. For example, extra true with stored "0" leaves omgMode false.
     */
    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        System.out.println("Start disconnected, goodbye!");
        f(true);

        socket = ((ChatApplication) d().getApplication()).getSocket();
        mingleChat = d().getIntent().getBooleanExtra("mingle_chat", false);
        alwaysMode = d().getIntent().getBooleanExtra("always", false);
        omgMode = d().getIntent().getBooleanExtra("b_omg", false);
        username = d().getIntent().getStringExtra("username");
        userPref = d().getIntent().getStringExtra("userPref");

        if(((String)AppUtils.getFromPrefs("b_omg", String.class, "")).equals("1")){
            omgMode = true;
        } else if(((String)AppUtils.getFromPrefs("b_omg", String.class, "")).equals("0")){
            omgMode = false;
        }

        // alwaysMode implies mingleChat, which is why sendMessage and a(View, Bundle) can test
        // either flag for the session path.
        if (alwaysMode) {
            mingleChat = true;
        }

        if (mingleChat) {

            showWaitingUi();


        }
        else
        {
            d().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // This branch and the mingleChat branch above cannot both run, so showWaitingUi is posted
        // at most once here.
        if (omgMode && !mingleChat)
        {
            showWaitingUi();
        }

        // The socket is shared across the app, so each on call here must have a matching off in
        // K() using the same listener field.
        socket.on("connect_error", errorListener);
        socket.on("connect_timeout", errorListener);
        socket.on("login", loginListener);
        socket.on("disconnect_chat", disconnectListener);
        socket.on("handshake", handshakeListener);
        socket.on("reached", reachedListener);
        socket.on("tryagain", tryAgainListener);
        socket.on("message_to_client", messageListener);

        socket.on("get_shared_pref", getSharedPrefListener);
        socket.on("set_shared_pref", setSharedPrefListener);

        socket.on("ready", readyListener);
        socket.on("typing",typingListener);
        socket.on("stoptyping",stopTypingListener);
        socket.on("refresh",refreshListener);


    }

    public void onBackspaceClick(View v) {
        emojicon.j.a(messageInput);
    }


    /**
     * Only action_leave is handled here, and returning true consumes it. Any other item goes to
     * super.
     */
    @Override
    public boolean b(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_leave) {
            leaveChat();
            return true;
        }

        return super.b(item);
    }


    /**
     * Stores the host as context and builds the adapter over the existing messages list, so
     * entries added before a rebuild remain visible.
     */
    @Override
    public void a(Activity activity) {
        super.a(activity);
        context = d();

        chatAdapter = new MessageAdapter(activity, messages, this);
    }


    /**
     * A type 1 entry carries only text, with no name, time or status. It is appended and notified
     * at the last index like a chat message.
     */
    void addSystemMessage(String msg) {
          messages.add(new ChatMessage.Builder(1)
            .setMessage(msg).build());

        chatAdapter.d(messages.size() - 1);

        scrollToBottom();
    }


    public void onEmojiSelected(Emojicon emoji) {
        emojicon.j.a(messageInput, emoji);
    }


    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }


    /**
     * Binds every view field, sizes the input row from the screen width, sets up the ad views from
     * preferences, and wires click and text listeners to helper classes. In always or mingle mode
     * it finishes on the connecting UI instead of the chat panel.
     */
    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);



        chatLayout = (LinearLayout) view.findViewById(R.id.chat_layout);
        reconnectLayout = (RelativeLayout) view.findViewById(R.id.reconnect_layout);

        try {
            bannerAd = (AdView) view.findViewById(R.id.adView);

            // "banner_pref" set to "lb" or "sb" picks one of two ad sizes. Any other value keeps
            // the size declared in the layout. The same rule is repeated for each ad view below.
            if(((String)AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("lb")){
                bannerAd.setAdSize(AdSize.c);
            }else if(((String)AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("sb")){
                bannerAd.setAdSize(AdSize.g);
            }

            // The main banner is loaded only when "banner_m_pref" is "1"; otherwise it is removed
            // from the layout.
            if(((String)AppUtils.getFromPrefs("banner_m_pref", String.class, "")).equals("1")){
                AdRequest adRequest = new AdRequest.Builder().a();
                bannerAd.a(adRequest);
            }else{
                bannerAd.setVisibility(View.GONE);
            }
            if(((String)AppUtils.getFromPrefs("banner_prog_pref", String.class, "")).equals("1")){
                 progressAd = (AdView) view.findViewById(R.id.adviewprog);

                progressAd.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().a();
                if(((String)AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("lb")){
                    progressAd.setAdSize(AdSize.c);
                }else if(((String)AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("sb")){
                    progressAd.setAdSize(AdSize.g);
                }
                progressAd.a(adRequest);
            }
            if(((String)AppUtils.getFromPrefs("banner_chat_pref", String.class, "")).equals("1")){
                // progressAd is reused here. When both "banner_prog_pref" and "banner_chat_pref"
                // are "1", both ad views load, but the field ends up referring to adView_chat.
                progressAd = (AdView) view.findViewById(R.id.adView_chat);
                progressAd.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().a();
                if(((String)AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("lb")){
                    progressAd.setAdSize(AdSize.c);
                }else if(((String)AppUtils.getFromPrefs("banner_pref", String.class, "")).equals("sb")){
                    progressAd.setAdSize(AdSize.g);
                }
                progressAd.a(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);

        }

        startMessage = (TextView) view.findViewById(R.id.start_msg);

        progressGroup = (LinearLayout) view.findViewById(R.id.progress_group);

        waitingRipple = (RippleBackground) view.findViewById(R.id.ripple_waiting);
        disconnectRipple = (RippleBackground) view.findViewById(R.id.ripple_waiting_disconnect);


        rippleFrame = (FrameLayout) view.findViewById(R.id.ripple_frame_layout);

        messagesList = (RecyclerView) view.findViewById(R.id.messages);

        subheadingText = (TextView) view.findViewById(R.id.subheading1);

        disconnectText = (TextView) view.findViewById(R.id.subheading2);

        disconnectImage = (ImageView) view.findViewById(R.id.disconnect_image);

        chatAgainButton = (Button) view.findViewById(R.id.chat_again);

        chatAgainButton.setOnClickListener(new ChatAgainClickListener(this));


        RelativeLayout smileyLayout = (RelativeLayout) view.findViewById(R.id.smiley_text);
        LinearLayout.LayoutParams smileyParams = (LinearLayout.LayoutParams) smileyLayout.getLayoutParams();
        // The smiley row gets a 4 dp left margin and takes the screen width minus 60 dp. For
        // example, at a density of 3 on a 1080 px screen that is 1080 - 180 = 900 px.
        smileyParams.leftMargin = AppUtils.dpToPx2(4, d());
        smileyParams.width = AppUtils.getScreenWidth(d()) - AppUtils.dpToPx2(60,d());
        smileyLayout.setLayoutParams(smileyParams);

        messagesList.setLayoutManager(new LinearLayoutManager(context));
        messagesList.setAdapter(chatAdapter);

        messageInput = (EmojiconEditText) view.findViewById(R.id.message_input);
        ViewGroup.LayoutParams layoutParams = messageInput.getLayoutParams();
        // The input field is 64 percent of the screen width; for example, 1080 px gives (int)
        // 691.2 = 691 px.
        layoutParams.width = (int)(AppUtils.getScreenWidth((Activity)context) * 0.64);
        messageInput.setLayoutParams(layoutParams);

        messageInput.setOnEditorActionListener(new SendActionListener(this));

        messageInput.setOnClickListener(new FragmentDelayedClickListener(this));

        // Whenever the edit text changes
        messageInput.addTextChangedListener(new TypingTextWatcher(this));

        sendButton = (ImageView) view.findViewById(R.id.send_button);
        LinearLayout.LayoutParams sendParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
        sendParams.width = AppUtils.dpToPx2(46, d());
        sendParams.height = AppUtils.dpToPx2(46, d());
        sendButton.setLayoutParams(sendParams);

        try {
            PictureDrawable sendDrawable = b.c.a.e_2.a( v(), R.raw.send_black, -2943910, v().getColor(R.color.white) ).a();
	
            // The send icon sits on an oval drawn in action_bar_color.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(context.getResources().getColor(R.color.action_bar_color));
            AppUtils.setBackgroundCompat(context,sendButton,shape);
            if (android.os.Build.VERSION.SDK_INT > 11) {
                // PictureDrawable content is usually drawn on a software layer, because
                // hardware-accelerated canvases on older releases cannot draw Picture objects.
                sendButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            sendButton.setImageDrawable(sendDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        sendButton.setOnClickListener(new FragmentClickListener(this));

        smileyButton = (ImageView) view.findViewById(R.id.smiley);

        // A "sm_pref" value of "0" hides the smiley but keeps its space, since INVISIBLE, unlike
        // GONE, still takes part in layout.
        if(((String)AppUtils.getFromPrefs("sm_pref", String.class, "")).equals("0")){
            smileyButton.setVisibility(View.INVISIBLE);
        }

        try {
            Drawable smileyDrawable = v().getDrawable(R.drawable.emoticon);
            // mutate gives this drawable its own state, so the grey color filter does not tint
            // other drawables loaded from the same resource.
            smileyDrawable.mutate();
            smileyDrawable.setColorFilter(context.getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_ATOP);
            smileyButton.setImageDrawable(smileyDrawable);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        smileyButton.setOnClickListener(new EmoticonToggleListener(this));

        emojiconsLayout = (FrameLayout) view.findViewById(R.id.emojicons);
        // The emoji panel height is 40 percent of the screen height; for example, 1920 px gives
        // 768 px.
        emojiconsLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (AppUtils.getScreenHeight(d()) * 0.4f)));
        // The picker fragment is added once here and then hidden. setEmojiVisible only toggles the
        // container's visibility afterwards.
        showEmojiconFragment(false);
        emojiconsLayout.setVisibility(View.GONE);
        System.out.println("view disconnected, goodbye!");
        // In always or mingle mode the screen opens on the connecting ripple. The keyboard is kept
        // hidden by setting the soft input mode both before and after showConnecting.
        if(alwaysMode || mingleChat){
            d().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            showConnecting();
            d().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }


    }

    /**
     * The msg argument is not used. Only a MainActivity host receives the fixed typing status
     * string.
     */
    void showTypingStatus(String msg) {


        if ((d() != null) &&(d() instanceof MainActivity)) {
            ((MainActivity)d()).setStatusText( d().getResources().getString(R.string.typing_status_string));
        }
    }

    /**
     * Swaps between the emoji panel and the keyboard. Passing true shows a keyboard icon, closes
     * the soft keyboard and shows the panel. Passing false restores the smiley icon and hides the
     * panel, but does not reopen the keyboard.
     */
    public void setEmojiVisible(Boolean mVisible) {
        try {
            if (mVisible) {
                smileyButton.setScaleType(ImageView.ScaleType.FIT_XY);
                Drawable smileyDrawable = v().getDrawable(R.drawable.ic_keyboard_black_18dp);
                smileyDrawable.mutate();
                smileyDrawable.setColorFilter(context.getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_ATOP);
                smileyButton.setImageDrawable(smileyDrawable);
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emojiconsLayout.setVisibility(View.VISIBLE);
            } else {
                smileyButton.setScaleType(ImageView.ScaleType.FIT_XY);
                Drawable smileyDrawable = v().getDrawable(R.drawable.emoticon);
                smileyDrawable.mutate();
                smileyDrawable.setColorFilter(context.getResources().getColor(R.color.dark_grey), PorterDuff.Mode.SRC_ATOP);
                smileyButton.setImageDrawable(smileyDrawable);
                emojiconsLayout.setVisibility(View.GONE);
            }
        } catch(Exception e) { b.a.a.a_2.a(e); }
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
    }


    /**
     * Appends one entry and refreshes the list. type and state are passed straight to ChatMessage;
     * sendMessage uses type 4 with status 5, 6 or 7. The start prompt is hidden only when the list
     * grows from empty to one entry.
     */
    final void addMessage(String username, String message,int type,String timeStamp,int state) {
         messages.add(new ChatMessage.Builder(type)
                .setName(username).setMessage(message).setTime(timeStamp).setStatus(state).build());
        if (messages.size() == 1) {
            startMessage.setVisibility(View.GONE);

        }

        chatAdapter.d(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Sizes the ripple to a square 70 percent of the screen width, for example 756 px on a 1080 px
     * screen. It fades the ripple in over 900 ms after a 200 ms delay, then starts the ripple
     * itself. context must be an Activity for the width lookup cast.
     */
    private void startRipple(RippleBackground ripple) {
        ViewGroup.LayoutParams rippleParams = ripple.getLayoutParams();
        rippleParams.height = (int)(AppUtils.getScreenWidth((Activity)context) * 0.7);
        rippleParams.width = (int)(AppUtils.getScreenWidth((Activity)context) * 0.7);
        ripple.setLayoutParams(rippleParams);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.5f);
        anim.setDuration(900);
        anim.setStartOffset(200);

        ripple.setAnimation(anim);
        ripple.startRipple(70);
    }

    /**
     * Emits "message_to_server" with the text, the current username and the list index passed in
     * as "handshake". "id" is added only when the stored "gcm_token" is valid. Failures are
     * printed and reported, and the already shown entry keeps its status.
     */
    public void sendToServer(String msg,int handshake) {
        try {
            JSONObject json = new JSONObject();
            json.put("message", msg);
            json.put("username", username);
            json.put("handshake", handshake);
            if (AppUtils.isValid((String) AppUtils.getFromPrefs("gcm_token", String.class, ""))){
                json.put("id", (String) AppUtils.getFromPrefs("gcm_token", String.class, ""));
            }
            socket.emit("message_to_server", json);
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }
    }

    /**
     * Carries one message to session off the UI thread. Only doInBackground does any work: the
     * varargs it receives are ignored in favour of the field set in the constructor. An exception
     * from session is printed, and the shown entry is not updated.
     */
    class MessageSenderTask extends AsyncTask<String, Void, Void> {

        String message;
        MessageSenderTask(String message){
            this.message = message;
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                session.a(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void response) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Starts a session for the named-stranger flow on a background thread, up to a limit kept in
     * ChatApplication. The limit comes from "b_o_count", default "2", and a start is allowed while
     * the count is at or below it. For example, with a limit of 2, counts 0, 1 and 2 proceed and
     * become 1, 2 and 3, and at 3 the task returns at once.
     */
    class SessionStarterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (ChatApplication.getInstance().getCount() > Integer.parseInt((String)AppUtils.getFromPrefs("b_o_count", String.class, "2"))) {
                return null;
            }

            ChatApplication.getInstance().setCount(ChatApplication.getInstance().getCount() + 1);

            // botDelay is drawn uniformly from 23 to 27 inclusive. rand is 0 to 3; values 1 to 3
            // select the first three identities and 0 falls through to the last, so each identity
            // has a one in four chance.
            botDelay = new Random().nextInt(5) + 23;
            int rand = new Random().nextInt(4);

            if (rand == 1) {
                fakeUserId = "annaxy";
                fakeUsername = "anna";
            } else if (rand == 2) {
                fakeUserId = "claraqv";
                fakeUsername = "clara";
            } else if (rand == 3) {
                fakeUserId = "dianawp";
                fakeUsername = "diana";
            } else {
                fakeUserId = "msellen";
                fakeUsername = "ellen";
            }
            // openSession runs on this background thread. The step, counter and active fields are
            // reset only after it returns, so a session callback that fires during openSession
            // still sees the previous values.
            openSession();


            botStep = 0;
            botCounter = 0;
            botActive = false;

            return null;
        }

        @Override
        protected void onPostExecute(Void response) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
