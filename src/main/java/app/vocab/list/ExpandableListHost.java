/*
 * Binds a cursor of phrases to a two-level expandable list: each group row shows a Spanish phrase
 * with an optional type and a local translation, and each group gets one generated child row
 * holding record, replay and play-audio buttons. Group binding stores the expanded row's phrase id
 * in expandedGroupId, and child binding compares recordingId, replayingId and playingId against it
 * to pick active or idle icons. playRecording and onGroupCollapsed change those ids, and listener
 * objects created during binding are handed this adapter. Display mode and theme are read from
 * preferences while binding.
 */
package app.vocab.list;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import com.bratedex.app.spanishvocabulary.Utils.FontCache;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.callback.AudioPlaybackCallback;
import app.vocab.model.ItemViewHolder;
import app.vocab.model.GroupViewHolder;

import java.io.File;

public class ExpandableListHost extends CursorTreeAdapter {
    String selectedText;
    TextView statusView;
    ClipboardManager clipboardManager;
    ClipData clipData;
    /**
     * Holds the phrase id of an expanded group, or -1 after a collapse; -1 differs from the -2
     * start of the three state ids below, so no child shows an active icon until one of them is
     * set.
     */
    int expandedGroupId = -1;
    int recordingId = -2;
    int replayingId = -2;
    int playingId = -2;//for change icon of play button
    /**
     * Cursor position of the group whose hidden second line is revealed in display modes 0 and 1;
     * the starting -2 matches no row position.
     */
    int expandedPosition = -2;
    int groupId;
    Context context;
    /**
     * Reread from the preference on every group bind, so it holds the value seen by the last row
     * bound.
     */
    int displayLang = 0;
    private LayoutInflater inflater;
    /**
     * Both callback objects are built once per adapter and keep a reference to it.
     */
    AudioPlaybackCallback playCompleteCallback = new OwnerPlaybackStopCallback(this);
    AudioPlaybackCallback stopCallback = new OwnerReplayStopCallback(this);

    String languageKey;

    /**
     * languageKey names the cursor column read as the local translation in bindGroupView; groupId
     * is only stored.
     */
    public ExpandableListHost(Cursor cursor, Context context, String languageKey, int groupId) {
        super(cursor, context);
        inflater = LayoutInflater.from(context);
        this.groupId = groupId;
        this.languageKey = languageKey;
        this.context = context;
    }

    /**
     * A missing file only shows a toast and returns, leaving replayingId unchanged. context must be
     * an Activity because of the cast below.
     */
    final void playRecording(String recordFile, int phraseID, AudioPlaybackCallback callback) {
        File file = new File(StoragePaths.recordDir + ActivityUtil.toFileName(recordFile));
        if (!file.exists()){
            Toast.makeText(context.getApplicationContext(), "Please record your voice!", Toast.LENGTH_SHORT).show();
            return;
        }//if
        else {
            Toast.makeText(context.getApplicationContext(), "Playing your voice..", Toast.LENGTH_SHORT).show();
        }//else
        // replayingId is set before invalidating so the rebind compares it with expandedGroupId:
        // with group 42 expanded and phraseID 42, the replay button of that child shows the
        // playing icon.
        replayingId = phraseID;
        notifyDataSetInvalidated();
        AudioPlayer.getInstance().playFile(file, (Activity) context, callback);
    }//playRecording

    /**
     * Returns the text stored by setGroupName; both share selectedText, which starts as null.
     */
    public String getGroupLetter() {
        return selectedText;
    }//getGroupLetter

    public void setGroupName(String text) {
        this.selectedText = text;
    }//setGroupName

    /**
     * Sends a local broadcast with action RELOAD_LIST_GROUP through LocalBroadcastManager, so only
     * receivers registered inside this app's process get it.
     */
    void sendReloadBroadcast(){
        Intent intent = new Intent("RELOAD_LIST_GROUP");
        intent.putExtra("xxx", "XXX");
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void bindChildView(View view, final Context context, final Cursor cursor, boolean isLastChild) {
        // The holder was attached by newChildView, and the cursor is the one-row cursor from
        // getChildrenCursor, so _id holds the group's phrase id as a string, which
        // MatrixCursor.getInt parses, and english holds its Spanish text.
        final ItemViewHolder holder = (ItemViewHolder) view.getTag();
        final int phraseID = cursor.getInt(cursor.getColumnIndex("_id"));
        final String espanol = cursor.getString(cursor.getColumnIndex("english"));

        // Each icon takes its active form only when its state id equals expandedGroupId; while the
        // ids keep their starting values (-2 against -1) all three stay idle.
        if (playingId == expandedGroupId){
            holder.playAudioView.setImageResource(R.drawable.audio_playing);
        }//if
        else {
            holder.playAudioView.setImageResource(R.drawable.audio);
        }//else

		if (recordingId == expandedGroupId)
			holder.recordView.setImageResource(R.drawable.record_icon_recording);
		else
			holder.recordView.setImageResource(R.drawable.record_icon);

        // New listeners are attached on every bind so they carry this row's phrase id and text,
        // not those of the row a recycled view showed before.
        holder.recordView.setOnClickListener(new OwnerRecordClickListener(this, holder, espanol, phraseID));

        if (replayingId == expandedGroupId)
            holder.replayRecordView.setImageResource(R.drawable.play_icon_playing);
        else
            holder.replayRecordView.setImageResource(R.drawable.play_icon);

        holder.replayRecordView.setOnClickListener(new OwnerReplayClickListener(this, espanol, phraseID));
        holder.playAudioView.setOnClickListener(new PlayAudioClickListener(this, phraseID));
    }//bindChildView

	@Override
	protected void bindGroupView(View view, final Context context, Cursor cursor, final boolean isExpanded) {
		// The two texts set here remain only when displayLang is outside 0 to 2; otherwise the
		// switch below overwrites them.
		final GroupViewHolder viewHolder = (GroupViewHolder) view.getTag();
        if (viewHolder != null) {
            viewHolder.englishPhraseView.setText(cursor.getString(cursor.getColumnIndex("es")));
            viewHolder.localPhraseView.setText(cursor.getString(cursor.getColumnIndex(languageKey)));
        }//if
        final String espanol = cursor.getString(cursor.getColumnIndex("es"));
        final String local = cursor.getString(cursor.getColumnIndex(languageKey));
        final String espanolType = cursor.getString(cursor.getColumnIndex("type"));
        final int phraseFlag = cursor.getInt(cursor.getColumnIndex("flag"));
        final int phraseID = cursor.getInt(cursor.getColumnIndex("_id"));
        final int remembered = cursor.getInt(cursor.getColumnIndex("isremember"));
        // The cursor row index, compared with expandedPosition and passed to the toggle and menu
        // listeners.
        final int position = cursor.getPosition();

        // Non-breaking spaces (U+00A0) become plain spaces, and a non-blank type is appended in
        // brackets: es "casa" with type "n" gives "casa (n)", while a null or blank type gives
        // just "casa".
        String espanolWithType = "";
        if (espanolType == null || espanolType.trim().length()==0){
            espanolWithType = espanol.replace("\u00A0" , " ");
        }//if
        else {
            espanolWithType = espanol.replace("\u00A0" , " ") + " " + "(" + espanolType + ")";
        }//else

        /**************************
         * DISPLAY MODE:
         * 0, 1: second line hidden until toggled
         * 2: both lines shown
         * ***********************/
        displayLang = PreferenceHelper.getInt(this.context, "pref_display_lang", 2);
        // The preference defaults to 2. In modes 0 and 1 the second line is hidden behind the
        // toggle button unless this row's position equals expandedPosition, when it is shown and
        // the button switches to the hide icon; a value other than 0, 1 or 2 shows the second line
        // and leaves the button's visibility as the recycled view had it.
        if (displayLang == 0 || displayLang == 1){
            viewHolder.localPhraseView.setVisibility(View.GONE);
            viewHolder.showLangTypeView.setVisibility(View.VISIBLE);
            if (position == expandedPosition){
                viewHolder.localPhraseView.setVisibility(View.VISIBLE);
                viewHolder.showLangTypeView.setImageResource(R.drawable.invisiblebutton);
            }//if
            else {
                viewHolder.showLangTypeView.setImageResource(R.drawable.visibilitybutton);
            }//else
        }//if
        else if (displayLang == 2){
            viewHolder.showLangTypeView.setVisibility(View.GONE);
            viewHolder.localPhraseView.setVisibility(View.VISIBLE);
        }//else if
        else {
            viewHolder.localPhraseView.setVisibility(View.VISIBLE);
        }//else

        // 1 puts the local text first; 0 and 2 put the Spanish text first
        switch (displayLang) {
            case 1:
                viewHolder.englishPhraseView.setText(local.replace("\u00A0" , " "));
                viewHolder.localPhraseView.setText(espanolWithType.replace("\u00A0" , " "));
                break;
            case 2:
                viewHolder.englishPhraseView.setText(espanolWithType.replace("\u00A0" , " "));
                viewHolder.localPhraseView.setText(local.replace("\u00A0" , " "));
                break;
            case 0:
                viewHolder.englishPhraseView.setText(espanolWithType.replace("\u00A0", " "));
                viewHolder.localPhraseView.setText(local.replace("\u00A0", " "));
                break;
        }//switch

        // Only an expanded group writes expandedGroupId; a collapsed group leaves the previous
        // value in place until onGroupCollapsed resets it to -1.
        if (isExpanded)
            expandedGroupId = phraseID;

        viewHolder.englishPhraseView.setTypeface(FontCache.getTypeface(context, "fonts/RobotoCondensed-Regular.ttf"));
        viewHolder.localPhraseView.setTypeface(FontCache.getTypeface(context, "fonts/RobotoCondensed-Regular.ttf"));

        // A flag of 1 shows the filled star; any other value shows the outline star.
        if (phraseFlag == 1)
            viewHolder.bookmarkView.setImageResource(R.drawable.ic_star_black_38dp);
        else
            viewHolder.bookmarkView.setImageResource(R.drawable.ic_star_border_black_38dp);

        // Theme "1", which is also the default, selects the light backgrounds; any other string
        // selects the dark ones, each with a separate selected variant for expanded rows.
        String themeValue = PreferenceManager.getDefaultSharedPreferences(this.context).getString("theme_preference_updated","1");
        if (themeValue.equals("1")) {
            if (isExpanded)
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.background_item_parent_expansionlistview_selecter);
            else
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.background_item_parent_expansionlistview);
        }//if
        else {
            if (isExpanded)
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.dark_theme_background_item_parent_expansionlistview_selecter);
            else
                viewHolder.backgroundLayout.setBackgroundResource(R.drawable.dark_theme_background_item_listview);
        }//else

        // The bookmark and menu listeners receive the flag and remembered values read during this
        // bind, so they act on the row as it was when bound.
        viewHolder.bookmarkView.setOnClickListener(new OwnerBookmarkListener(this, phraseFlag, phraseID));
        viewHolder.showLangTypeView.setOnClickListener(new OwnerToggleListener(this, position));
        viewHolder.threeDotView.setOnClickListener(new OwnerMenuOpenListener(this, remembered, phraseFlag, phraseID, espanol, position));
	}//bindGroupView

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        // Each group yields exactly one child: a new MatrixCursor with columns _id, english and
        // def, holding the phrase id as a string, the es text and the fixed text val2.
        final int phraseID = groupCursor.getInt(groupCursor.getColumnIndex("_id"));
        final String espanol = groupCursor.getString(groupCursor.getColumnIndex("es"));
        String[] columns = new String[] { "_id", "english", "def" };
        MatrixCursor childCursor = new MatrixCursor(columns);
        childCursor.addRow(new Object[] { "" + phraseID, espanol , "val2"});
        return childCursor;
    }//getChildrenCursor

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
		// Inflates with a fresh inflater from the passed context; the holder stores the four child
		// views so bindChildView can reach them without lookups.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.expansion_list_child_view, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder();

        viewHolder.recordView = (ImageView) view.findViewById(R.id.record);
        viewHolder.replayRecordView = (ImageView) view.findViewById(R.id.replay_record_file);
        viewHolder.playAudioView = (ImageView) view.findViewById(R.id.play_audio);
        viewHolder.statusText = (TextView) view.findViewById(R.id.remain_record_time);

        view.setTag(viewHolder);
        return view;
    }//newChildView

	@Override
	protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        View view = null;
        GroupViewHolder viewHolder = new GroupViewHolder();

        // The layout is chosen only when a group view is created, from the same theme preference
        // bindGroupView reads; a recycled view keeps the layout it was inflated with.
        String themeValue = PreferenceManager.getDefaultSharedPreferences(this.context).getString("theme_preference_updated","1");
        if (themeValue.equals("1"))
            view = inflater.inflate(R.layout.expansion_parent_listview, parent, false);
        else
            view = inflater.inflate(R.layout.theme_dark_expansion_parent_listview , parent, false);

		viewHolder.englishPhraseView = (TextView) view.findViewById(R.id.english_phrase);
		viewHolder.localPhraseView = (TextView) view.findViewById(R.id.local_phrase);
		viewHolder.bookmarkView = (ImageView) view.findViewById(R.id.bookmark);
		viewHolder.backgroundLayout = (RelativeLayout) view.findViewById(R.id.backgroundExpanListItem);
		viewHolder.threeDotView = (ImageView) view.findViewById(R.id.threedot);
		viewHolder.showLangTypeView = (ImageView) view.findViewById(R.id.id_showlang_type);

		view.setTag(viewHolder);
		return view;
	}//newGroupView

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
        // Collapsing resets expandedGroupId to -1 and playingId to -2 so no child matches, and
        // stops the shared AudioPlayer and AudioRecorder instances regardless of which row started
        // them.
        expandedGroupId = -1;
        playingId = -2;
		AudioPlayer.getInstance().stop();
        AudioRecorder.getInstance().stopRecording();
	}//onGroupCollapsed
}//ExpandableListHost
