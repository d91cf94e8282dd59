/*
 * Shows a list of chat messages in a RecyclerView, each as a text bubble placed on the left or
 * right. getItemViewType compares each message's user ID, ignoring case, with the stored ID of the
 * current user, records the side on the message and returns 1 or 2. onCreateViewHolder inflates
 * the layout for that number, and onBindViewHolder fills in the body, the formatted time and the
 * sender name. Style settings live in adapter fields and are copied into a holder only when it is
 * built, so a setter changes only rows created after it. Rows come from filterList, which
 * MessageFilter can replace through setList.
 */
package com.fennovan.utils.chatview.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.R;
import com.fennovan.preferences.Pref;
import com.fennovan.utils.ViewUtils;
import com.shrikanthravi.chatview.utils.FontChanger;
import com.silencedut.expandablelayout.ExpandableLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Kept as given to the constructor; the row, count and type methods read filterList instead.
     */
    private ArrayList<Message> messageList;
    private ArrayList<Message> filterList;
    MessageFilter filter;
    Typeface typeface;

    protected boolean showLeftBubbleIcon = true;
    protected boolean showRightBubbleIcon = true;
    protected boolean showSenderName = true;

    /**
     * These two defaults are colour resource IDs that the constructor turns into colour values;
     * the setters expect colour values already.
     */
    private int leftBubbleLayoutColor = R.color.colorAccent2;
    private int rightBubbleLayoutColor = R.color.colorAccent1;
    private int leftBubbleTextColor = Color.BLACK;
    private int rightBubbleTextColor = Color.WHITE;
    private int timeTextColor = Color.GRAY;
    private int senderNameTextColor = Color.GRAY;
    /**
     * Given to TextView.setTextSize(float), so it is in scaled pixels (sp).
     */
    private float textSize = 20f;

    public MessageAdapter(ArrayList<Message> messageList, Context context){
        this.messageList = messageList;
        this.context = context;
        // Both fields start as the same list. The rows, their count and their view types are all
        // read from filterList, so a list given to setList is what the chat shows.
        this.filterList = messageList;
        // The default bubble colours name colour resources; the holders take colour values.
        leftBubbleLayoutColor = ContextCompat.getColor(context, leftBubbleLayoutColor);
        rightBubbleLayoutColor = ContextCompat.getColor(context, rightBubbleLayoutColor);
        typeface = Typeface.createFromAsset(context.getAssets(),  "fonts/lato_regular.ttf");
    }


    @Override
    public int getItemViewType(int position) {

        // Messages sent by the current user are shown on the right, all others on the left
        if (filterList.get(position).getUserID().equalsIgnoreCase(Pref.getUserId(context))) {

            // The list holds the caller's Message objects, so this writes the side into the shared
            // message, and a filtered list sees the same value.
            filterList.get(position).setMessageType(Message.MessageType.RightSimpleMessage);
        } else {

            filterList.get(position).setMessageType(Message.MessageType.LeftSimpleMessage);
        }

        // 0 means no case matched. 1 and 2 are the numbers onCreateViewHolder uses to choose a
        // layout, so both methods must change together.
        int type = 0;
        switch (filterList.get(position).getMessageType()){

            case LeftSimpleMessage:
                type = 1;
                break;

            case RightSimpleMessage:
                type = 2;
                break;
        }

        // Guards against a message type the switch does not handle.
        if(type==0){
            throw new RuntimeException("Set Message Type ( Message Type is Null )");
        }

        return type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // 1 is a message from another user (left layout) and 2 is one from the current user (right
        // layout), as getItemViewType decides.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.left_text_layout, viewGroup, false);
            viewHolder = new LeftTextViewHolder(view);
        }
        else if(viewType==2) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.right_text_layout, viewGroup, false);
            viewHolder = new RightTextViewHolder(view);
        }


        // Any view type other than 1 or 2 ends here.
        if(viewHolder==null){
            throw new RuntimeException("View Holder is null");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Indexed in the same list that getItemCount sizes, so position is always in range for it.
        Message message = filterList.get(position);

        // The holder's class shows which side was chosen. Left rows show the message's user name,
        // while right rows always show the fixed label "You".
        if(viewHolder instanceof LeftTextViewHolder){

            ((LeftTextViewHolder) viewHolder).leftTV.setText(message.getBody());
            ((LeftTextViewHolder) viewHolder).leftTimeTV.setText(ViewUtils.formatDateFromDateString(message.getTime()));
            ((LeftTextViewHolder) viewHolder).senderNameTV.setText(message.getUserName());
        }

        else if(viewHolder instanceof RightTextViewHolder){

            ((RightTextViewHolder) viewHolder).rightTV.setText(message.getBody());
            ((RightTextViewHolder) viewHolder).rightTimeTV.setText(ViewUtils.formatDateFromDateString(message.getTime()));
            ((RightTextViewHolder) viewHolder).senderNameTV.setText("You");
        }

        }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Logs every time a row is handed back for reuse.
        Log.d("ContentValues", "onViewRecycledCalled");
    }

    @Override
    public int getItemCount() {
        // The size of the list currently shown, which shrinks after a filter has run.
        return filterList.size();
    }


    /**
     * Swaps the list the rows are shown from; nothing is redrawn until the caller notifies the
     * adapter.
     */
    public void setList(ArrayList<Message> filterList){
        this.filterList = filterList;
    }
    /**
     * android.widget.Filter runs the search off the main thread, then MessageFilter.publishResults
     * calls setList and notifyDataSetChanged on the main thread, so rows change later, not on
     * return.
     */
    public void filterList(String query) {
        filter.filter(query);


    }


    /**
     * Formats the current moment in the device's default time zone and locale as day, short month
     * name, four-digit year and 24-hour time.
     */
    public String getTime(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf= new SimpleDateFormat("dd MMM yyyy HH:mm");
        return sdf.format(cal.getTime()); // get current date time with Calendar()
    }


    /**
     * Bubble for the current user's messages. It styles itself once from the adapter's fields when
     * it is built, and RecyclerView reuses holders, so existing rows keep their old style.
     */
    protected class RightTextViewHolder extends RecyclerView.ViewHolder {

        public TextView rightTV, rightTimeTV, senderNameTV;
        public ExpandableLayout rightEL;
        public CardView rightBubbleIconCV;
        public ImageView rightBubbleIconIV;
        public ImageView rightMessageStatusIV;

        public RightTextViewHolder(@NonNull View itemView) {
            super(itemView);

            rightTV = itemView.findViewById(R.id.rightTV);
            rightTimeTV = itemView.findViewById(R.id.rightTimeTV);
            rightEL = itemView.findViewById(R.id.rightEL);
            senderNameTV = itemView.findViewById(R.id.senderNameTV);
            rightBubbleIconCV = itemView.findViewById(R.id.rightBubbleIconCV);
            rightBubbleIconIV = itemView.findViewById(R.id.rightBubbleIconIV);

            // These calls use the views found above, so they must come after the findViewById
            // lookups.
            setBackgroundColor(rightBubbleLayoutColor);
            setTextColor(rightBubbleTextColor);
            setTimeTextColor(timeTextColor);
            setSenderNameTextColor(senderNameTextColor);
            showSenderName(showSenderName);
            showRightBubbleIcon(showRightBubbleIcon);
            setTextSize(textSize);

            // Applies the typeface the adapter held when this holder was built. The cast assumes
            // the row layout's root is a ViewGroup, or a ClassCastException is thrown.
            FontChanger fontChanger = new FontChanger(typeface);
            fontChanger.replaceFonts((ViewGroup) itemView);



            // Returning true marks the long press as consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getLayoutPosition();

                    return true;
                }
            });
        }

        /**
         * mutate() gives this bubble its own drawable state, so the tint stays on this row's
         * background and is not shared with other rows that use the same resource.
         */
        public void setBackgroundColor(int color){
            Drawable drawable = DrawableCompat.wrap(rightTV.getBackground()).mutate();
            DrawableCompat.setTint(drawable, color);
        }

        public void setTextColor(int color){
            rightTV.setTextColor(color);
        }

        public void setTimeTextColor(int color){
            rightTimeTV.setTextColor(color);
        }

        public void setSenderNameTextColor(int color){
            senderNameTV.setTextColor(color);
        }

        /**
         * GONE also frees the view's space in the layout, unlike INVISIBLE.
         */
        public void showSenderName(boolean show){
            if(show){
                senderNameTV.setVisibility(View.VISIBLE);
            }
            else{
                senderNameTV.setVisibility(View.GONE);
            }
        }

        public void showRightBubbleIcon(boolean show){
            if(show){
                rightBubbleIconCV.setVisibility(View.VISIBLE);
            }
            else{
                rightBubbleIconCV.setVisibility(View.GONE);
            }
        }

        public void setTextSize(float size){
            rightTV.setTextSize(size);
        }

    }

    /**
     * Bubble for other users' messages. It mirrors the right holder but uses the left colours and
     * the left icon flag.
     */
    protected class LeftTextViewHolder extends RecyclerView.ViewHolder {

        public TextView leftTV, leftTimeTV, senderNameTV;
        public ExpandableLayout leftEL;
        public CardView leftBubbleIconCV;
        public ImageView leftBubbleIconIV;
        public ImageView leftMessageStatusIV;

        public LeftTextViewHolder(@NonNull View itemView) {
            super(itemView);

            leftTV = itemView.findViewById(R.id.leftTV);
            leftTimeTV = itemView.findViewById(R.id.leftTimeTV);
            leftEL = itemView.findViewById(R.id.leftEL);
            senderNameTV = itemView.findViewById(R.id.senderNameTV);
            leftBubbleIconIV = itemView.findViewById(R.id.leftBubbleIconIV);
            leftBubbleIconCV = itemView.findViewById(R.id.leftBubbleIconCV);

            setBackgroundColor(leftBubbleLayoutColor);
            setTextColor(leftBubbleTextColor);
            setTimeTextColor(timeTextColor);
            setSenderNameTextColor(senderNameTextColor);
            showSenderName(showSenderName);
            showLeftBubbleIcon(showLeftBubbleIcon);
            setTextSize(textSize);

            FontChanger fontChanger = new FontChanger(typeface);
            fontChanger.replaceFonts((ViewGroup) itemView);


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getLayoutPosition();

                    return true;
                }
            });
        }

        /**
         * Tints only this row's mutated copy of the background, as in the right holder.
         */
        public void setBackgroundColor(int color){
            Drawable drawable = DrawableCompat.wrap(leftTV.getBackground()).mutate();
            DrawableCompat.setTint(drawable, color);
        }

        public void setTextColor(int color){
            leftTV.setTextColor(color);
        }

        public void setTimeTextColor(int color){
            leftTimeTV.setTextColor(color);
        }

        public void setSenderNameTextColor(int color){
            senderNameTV.setTextColor(color);
        }

        public void showSenderName(boolean show){
            if(show){
                senderNameTV.setVisibility(View.VISIBLE);
            }
            else{
                senderNameTV.setVisibility(View.GONE);
            }
        }

        public void showLeftBubbleIcon(boolean show){
            if(show){
                leftBubbleIconCV.setVisibility(View.VISIBLE);
            }
            else{
                leftBubbleIconCV.setVisibility(View.GONE);
            }
        }

        public void setTextSize(float size){
            leftTV.setTextSize(size);
        }

    }


    /**
     * This and the setters below only store values. Holders read them in their constructors, so
     * rows already created keep the old values.
     */
    public void showLeftBubbleIcon(boolean showLeftBubbleIcon) {
        this.showLeftBubbleIcon = showLeftBubbleIcon;
    }

    public void showRightBubbleIcon(boolean showRightBubbleIcon) {
        this.showRightBubbleIcon = showRightBubbleIcon;
    }

    /**
     * Passed straight to setTint, so it must be a colour value such as Color.RED, not an R.color
     * ID.
     */
    public void setLeftBubbleLayoutColor(int leftBubbleLayoutColor) {
        this.leftBubbleLayoutColor = leftBubbleLayoutColor;
    }

    public void setRightBubbleLayoutColor(int rightBubbleLayoutColor) {
        this.rightBubbleLayoutColor = rightBubbleLayoutColor;
    }

    public void setLeftBubbleTextColor(int leftBubbleTextColor) {
        this.leftBubbleTextColor = leftBubbleTextColor;
    }

    public void setRightBubbleTextColor(int rightBubbleTextColor) {
        this.rightBubbleTextColor = rightBubbleTextColor;
    }

    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    /**
     * Replaces the Lato font loaded in the constructor for holders built from now on.
     */
    public void setTypeface(Typeface typeface){
        this.typeface = typeface;
    }

    public void showSenderName(boolean showSenderName){
        this.showSenderName = showSenderName;
    }

    public void setSenderNameTextColor(int color){
        this.senderNameTextColor = color;
    }

    /**
     * In sp, like the default of 20.
     */
    public void setTextSize(float size){
        this.textSize = size;
    }

    /**
     * Width in pixels of the default display, read from the window manager.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * densityDpi divided by 160 gives pixels per dp. For example, 24 dp on a 480 dpi screen is 24
     * × 3 = 72 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        float multiplier = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * multiplier;
    }
}
