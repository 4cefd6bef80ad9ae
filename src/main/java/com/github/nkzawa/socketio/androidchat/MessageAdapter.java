/*
 * Binds ChatMessage entries to RecyclerView rows. The message type picks both the layout inflated
 * for a row and the bubble style applied once when its holder is made. Each bind sets the text,
 * name and time, then draws the status icon from the message status. For status 9 it also wires a
 * resend dialog that calls back into MainFragment through ResendDialogClickListener. The messages
 * list is shared with MainFragment, which updates statuses in place, and with the resend logic,
 * which reads earlier entries.
 */
package com.github.nkzawa.socketio.androidchat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.mingleme.R;
import com.db.utils.AppUtils;

import emojicon.EmojiconTextView;

import java.util.List;

public class MessageAdapter extends RecyclerView.a_2<MessageAdapter.MessageViewHolder> {

    List<ChatMessage> messages;
    /**
     * Loaded once from the username_colors resource array and indexed by the hash in
     * usernameColor.
     */
    private int[] usernameColors;
    Context context;
    MainFragment fragment;

    public MessageAdapter(Context context,List<ChatMessage> messages, MainFragment fragment) {
        this.messages = messages;
        this.usernameColors = context.getResources().getIntArray(R.array.username_colors);
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Called for each visible row, including reused holders, so anything set for one message must
     * be reset or overwritten for the next.
     */
    @Override
    public void b(final MessageViewHolder holder, final int position) {
        ChatMessage message = messages.get(position);
        holder.setMessage(message.getMessage());
        holder.setUsername(message.getName());
        holder.setTimeStamp(message.getTime());

        // A new listener is made on every bind because a reused holder now shows a different
        // message.
        holder.messageParent.setOnLongClickListener(new CopyTextLongClickListener(this,message));
        // Status 5 shows a gray clock, 7 a gray tick, 6 a double tick in the action bar color, 8
        // hides the tick, and 9 shows a red exclamation with a resend prompt; other values change
        // neither icon nor listeners.
        if (message.getStatus() == 5)
        {
            Drawable clock = context.getResources().getDrawable(R.drawable.clock);
            // mutate gives this drawable its own state, so the color filter does not tint other
            // drawables loaded from the same resource.
            clock.mutate();
            clock.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.final_gray_1), PorterDuff.Mode.SRC_ATOP));

            // Clearing the listeners drops a resend handler left on a reused holder by an earlier
            // status-9 message.
            holder.tick.setOnClickListener(null);
            holder.messageParent.setOnClickListener(null);
            AppUtils.setBackgroundCompat(context,holder.tick,clock);
        }
        else if (message.getStatus() == 7){

            Drawable tick = context.getResources().getDrawable(R.drawable.tick);
            tick.mutate();
            tick.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.final_gray_1), PorterDuff.Mode.SRC_ATOP));
            AppUtils.setBackgroundCompat(context,holder.tick,tick);
            holder.tick.setOnClickListener(null);
            holder.messageParent.setOnClickListener(null);
        }
        else if(message.getStatus() == 6)
        {
            Drawable doubleTick = context.getResources().getDrawable(R.drawable.double_tick);
            doubleTick.mutate();
            doubleTick.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.action_bar_color), PorterDuff.Mode.SRC_ATOP));
            AppUtils.setBackgroundCompat(context,holder.tick,doubleTick);

            holder.tick.setOnClickListener(null);
            holder.messageParent.setOnClickListener(null);
        }
        else if(message.getStatus() == 8)
        {
            holder.tick.setVisibility(View.GONE);
            holder.messageParent.setOnClickListener(null);
        }
        else if(message.getStatus() == 9)
        {
            Drawable redTick = context.getResources().getDrawable(R.drawable.exclamatory_message);
            redTick.mutate();
            redTick.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.auth_btn_color_normal), PorterDuff.Mode.SRC_ATOP));
            AppUtils.setBackgroundCompat(context,holder.tick,redTick);

            // The builder keeps this message and its position at bind time; the resend walk starts
            // from that position.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage("Resend the message?")
                    .setCancelable(true)
                    .setPositiveButton("Ok", new ResendDialogClickListener(this,message,position))
                    .setNegativeButton("DISMISS",new DialogDismissListener(this));

            // The prompt opens only when the tick icon is tapped, not the whole bubble.
            holder.tick.setOnClickListener(new ShowDialogClickListener(this,builder));

        }
    }

    /**
     * Type 0 uses item_message, 1 item_log and 2 item_action; any other type, including 4, falls
     * back to item_message.
     */
    @Override
    public MessageViewHolder b(ViewGroup parent, int viewType) {
        int layout = R.layout.item_message;
        switch (viewType) {
            case 0:
                layout = R.layout.item_message;
                break;
            case 1:
                layout = R.layout.item_log;
                break;
            case 2:
                layout = R.layout.item_action;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new MessageViewHolder(v,viewType);
    }

    /**
     * The message's own type is the view type, so the same number picks the layout here and the
     * style in applyTypeStyle.
     */
    @Override
    public int b(int position) {
        return messages.get(position).getType();
    }

    @Override
    public int a() {
        return messages.size();
    }

    /**
     * Views are looked up by id and may be null when a layout lacks them, which is why the setters
     * check before use.
     */
    public class MessageViewHolder extends RecyclerView.w {
        private TextView username;
        private LinearLayout messageParent;
        private EmojiconTextView message;
        private TextView timeStamp;

        private ImageView tick;

        public MessageViewHolder(View itemView, int viewType) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.username);
            messageParent = (LinearLayout) itemView.findViewById(R.id.message_parent);
            message = (EmojiconTextView) itemView.findViewById(R.id.message);
            timeStamp = (TextView) itemView.findViewById(R.id.time_stamp);
            tick = (ImageView) itemView.findViewById(R.id.tick);

            applyTypeStyle(viewType);
        }

        private void setTimeStamp(String timestamp)
        {
            if (timeStamp==null)
                return;
            timeStamp.setText(timestamp);
        }

        /**
         * Type 0 gets a left-aligned light white bubble with a 10dp margin and padding, rotated
         * 180 degrees; type 4 gets a right-aligned light green bubble drawn unrotated; other types
         * keep their layout params.
         */
        public void applyTypeStyle(int viewType) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if (viewType == 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = AppUtils.dpToPx(10,context);
                timeStamp.setPadding(params.leftMargin,0,0,0);
                message.setPadding(params.leftMargin,0,0,0);


                messageParent.setPadding(params.leftMargin, params.leftMargin, params.leftMargin, params.leftMargin);

                Drawable bg = context.getResources().getDrawable(R.drawable.bubble_right);
                bg.mutate();
                bg.setColorFilter(context.getResources().getColor(R.color.light_white), PorterDuff.Mode.SRC_ATOP);
                messageParent.setLayoutParams(params);
                AppUtils.setBackgroundCompat(context,messageParent,rotateDrawable(bg, 180f));

            }
            else if(viewType == 4) {

                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = AppUtils.dpToPx(10,context);

                Drawable bg = context.getResources().getDrawable(R.drawable.bubble_right);
                bg.mutate();
                bg.setColorFilter(context.getResources().getColor(R.color.light_green), PorterDuff.Mode.SRC_ATOP);
                messageParent.setLayoutParams(params);
                AppUtils.setBackgroundCompat(context,messageParent,bg);
            }
            if (AppUtils.isValid(message))
            {
                // Caps the text at 70% of the screen width, for example 756 px on a 1080 px
                // screen; the cast requires the adapter to be built with an Activity context.
                message.setMaxWidth((int)(AppUtils.getScreenWidth((Activity) context)*0.7));
            }
        }

        public void setUsername(String username) {
            if (this.username == null) return;
            this.username.setText(username);
            this.username.setTextColor(usernameColor(username));
        }

        public void setMessage(String message) {
            if (this.message == null) return;
            this.message.setText(message);

            // Links are added only when the stored "auto_link" value is the string "1".
            if (this.message!=null && AppUtils.getFromPrefs("auto_link",String.class,"").equals("1"))
                Linkify.addLinks(this.message, Linkify.ALL);
        }

        /**
         * Hashes code points into a color index; for "a", hash becomes 97 + 224 - 7 = 314, so with
         * 10 colors the index is 4.
         */
        private int usernameColor(String username) {
            int hash = 7;
            for (int i = 0, len = username.length(); i < len; i++) {
                hash = username.codePointAt(i) + (hash << 5) - hash;
            }
            // The hash can overflow to a negative number; % keeps the sign and Math.abs brings the
            // index back into range.
            int index = Math.abs(hash % usernameColors.length);
            return usernameColors[index];
        }
    }

    /**
     * Wraps d as the only layer of a RotatedDrawable, which turns it by angle each time it is
     * drawn.
     */
    private Drawable rotateDrawable(Drawable d,float angle)
    {
        final Drawable[] arD = { d };
        return new RotatedDrawable(this,arD,angle,d);
    }
}
