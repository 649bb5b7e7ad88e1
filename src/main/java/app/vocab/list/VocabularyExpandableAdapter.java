/*
 * Binds an expandable list of vocabulary rows. Each group is a phrase row from the group cursor,
 * and each group has a single child row with record, replay and play-audio buttons. Shared UI
 * state sits in package fields: which row is playing, recording, replaying or showing its
 * translation. The listener and callback classes of this package write those fields, then
 * invalidate the list or broadcast a reload. Binding reads the fields to choose icons and
 * visibility, so they must be set before the list is rebuilt.
 */
package app.vocab.list;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.vocab.callback.AudioPlaybackCallback;
import app.vocab.model.GroupViewHolder;
import app.vocab.model.ItemViewHolder;

import com.bratedex.app.spanishvocabulary.Utils.ActivityUtil;
import com.bratedex.app.spanishvocabulary.Utils.AudioPlayer;
import com.bratedex.app.spanishvocabulary.Utils.AudioRecorder;
import com.bratedex.app.spanishvocabulary.Utils.FontCache;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.spanishvocabulary.Utils.StoragePaths;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.io.File;

public class VocabularyExpandableAdapter extends CursorTreeAdapter {
    Context context;
    String languageColumn;
    /**
     * _id of the phrase being recorded, or -2 for none; RecordClickListener sets it and
     * RecordStatusCallback resets it.
     */
    int recordingId = -2;
    // phrase whose own recording is being replayed
    int replayingId = -2;
    private LayoutInflater inflater;
    /**
     * Row _id whose stored audio is playing, or -2. PlayBlobClickListener sets it, and
     * PlaybackStopCallback or a group collapse clears it.
     */
    int playingId = -2;
    TextView currentTextView;
    // group position whose translation is shown
    int expandedPosition = -2;
    // display mode read from the preferences
    int displayLanguage = 0;
    /**
     * _id of the last group bound as expanded, or -1 when none is. Because the idle marks are -2,
     * no child icon shows as active while this is -1.
     */
    int expandedGroupId = -1;

    // used to copy a phrase
    ClipboardManager clipboardManager;
    ClipData clipData;

    /**
     * playCallback ends blob playback and stopCallback ends replay of the user's recording; each
     * resets its own id to -2.
     */
    AudioPlaybackCallback playCallback = new PlaybackStopCallback(this);
    AudioPlaybackCallback stopCallback = new ReplayStopCallback(this);

    public VocabularyExpandableAdapter(Cursor cursor, Context context,
                                       String languageColumn) {
        super(cursor, context);
        this.inflater = LayoutInflater.from(context);
        this.languageColumn = languageColumn;
        this.context = context;
    }

    /**
     * Replays the recording saved for a phrase, building the path the same way RecordClickListener
     * does. A missing file only shows a toast and leaves replayingId unchanged. Otherwise
     * replayingId is set and the list invalidated before playback starts. context must be an
     * Activity for the cast.
     */
    final void playRecording(String phrase, int phraseId, AudioPlaybackCallback callback) {
        File filePath = new File(StoragePaths.recordDir + ActivityUtil.toFileName(phrase));
        if (!filePath.exists()) {
            Toast.makeText(context.getApplicationContext(),
                    "Please record your voice!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context.getApplicationContext(),
                    "Playing your voice..", Toast.LENGTH_SHORT).show();
            replayingId = phraseId;
            notifyDataSetInvalidated();
            AudioPlayer.getInstance().playFile(filePath, (Activity) context, callback);
        }
    }

    /**
     * Requests a reload through a local broadcast with action RELOAD_LIST_GROUP_BOOKMARK. The
     * bookmark, menu and toggle listeners call this after changing state instead of rebinding rows
     * themselves.
     */
    void sendReloadBroadcast() {
        Intent intent = new Intent("RELOAD_LIST_GROUP_BOOKMARK");
        intent.putExtra("xxx", "XXX");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void bindChildView(View v, Context ctx, Cursor c,
                                 boolean isLastChild) {
        // c contains current child cursor
        ItemViewHolder holder = (ItemViewHolder) v.getTag();

        // The child _id is the group's _id, stored as a string by getChildrenCursor, and getInt
        // parses it back. The english column holds the group's es text, which names the recording
        // file.
        int id = c.getInt(c.getColumnIndex("_id"));
        final String fileName = c.getString(c
                .getColumnIndex("english"));

        // Each icon compares its mark with expandedGroupId, the last group bound as expanded. For
        // example, with group 12 expanded, setting playingId to 12 shows the playing icon.
        if (playingId == expandedGroupId) {
            holder.playAudioButton.setImageResource(R.drawable.audio_playing);
        } else {
            holder.playAudioButton.setImageResource(R.drawable.audio);
        }
        if (recordingId == expandedGroupId) {
            holder.recordButton.setImageResource(R.drawable.record_icon_recording);
        } else {
            holder.recordButton.setImageResource(R.drawable.record_icon);
        }
        // Listeners are recreated on every bind, so a recycled child view acts for the row it now
        // shows.
        holder.recordButton.setOnClickListener(new RecordClickListener(this, holder, fileName, id));

        if (replayingId == expandedGroupId) {
            holder.replayButton.setImageResource(R.drawable.play_icon_playing);
        } else {
            holder.replayButton.setImageResource(R.drawable.play_icon);
        }
        holder.replayButton.setOnClickListener(new PlayClickListener(this, fileName, id));

        holder.playAudioButton.setOnClickListener(new PlayBlobClickListener(this, id));
    }

    @Override
    protected void bindGroupView(View v, Context ctx, Cursor c,
                                 boolean isExpanded) {
        GroupViewHolder groupItem = (GroupViewHolder) v.getTag();
        // Later steps use groupItem without this check, so group views must carry the
        // GroupViewHolder tag set in newGroupView.
        if (groupItem != null) {
            groupItem.phraseView.setText(c.getString(c
                    .getColumnIndex("es")));
            groupItem.translationView.setText(c.getString(c.getColumnIndex(languageColumn)));
        }

        final String text = c.getString(c.getColumnIndex("es"));
        final String translation = c.getString(c
                .getColumnIndex(languageColumn));

        int flag = c.getInt(c.getColumnIndex("flag"));
        final int verbId = c.getInt(c.getColumnIndex("_id"));
        final int remembered = c.getInt(c.getColumnIndex("isremember"));
        // The cursor position serves as the group position that PositionToggleListener compares
        // with expandedPosition.
        final int position = c.getPosition();

        String verbType = c.getString(c.getColumnIndex("type"));
        String textWithType;
        // A type that is null or only whitespace adds no suffix. For example, text "ir" with type
        // "v" displays as "ir (v)".
        if (verbType != null && verbType.trim().length() != 0) {
            textWithType = text.replace("\u00A0", " ") + " (" + verbType + ")";
        } else {
            textWithType = text.replace("\u00A0", " ");
        }

        // the display mode decides which text goes where
        displayLanguage = PreferenceHelper.getInt(context, "pref_display_lang", 2);

        // in modes 0 and 1 the translation is toggled by the show-language button
        if (displayLanguage == 0
                || displayLanguage == 1) {
            // Modes 0 and 1 hide the translation and show the toggle button, unless this row's
            // position equals expandedPosition. Mode 2 is the default when the preference is
            // absent.
            groupItem.translationView.setVisibility(View.GONE);
            groupItem.toggleLangButton.setVisibility(View.VISIBLE);
            if (position == expandedPosition) {
                groupItem.translationView.setVisibility(View.VISIBLE);
                groupItem.toggleLangButton.setImageResource(R.drawable.invisiblebutton);
            } else {
                groupItem.toggleLangButton.setImageResource(R.drawable.visibilitybutton);
            }
        } else {
            // other modes always show the translation
            if (displayLanguage == 2) {
                // Mode 2 hides the toggle button. A value above 2 keeps the button's current
                // visibility and the raw texts set at the top, since the branches below handle
                // only 0 to 2.
                groupItem.toggleLangButton.setVisibility(View.GONE);
            }
            groupItem.translationView.setVisibility(View.VISIBLE);
        }

        if (displayLanguage == 0) {
            groupItem.phraseView.setText(textWithType);
            groupItem.translationView.setText(translation.replace("\u00A0", " "));
        } else if (displayLanguage == 1) {
            // Mode 1 swaps the views, putting the translation in phraseView and the phrase with
            // its type in translationView.
            groupItem.translationView.setText(textWithType);
            groupItem.phraseView.setText(translation.replace("\u00A0", " "));
        } else if (displayLanguage == 2) {
            groupItem.phraseView.setText(textWithType);
            groupItem.translationView.setText(translation.replace("\u00A0", " "));
        }

        // This field is set only here and cleared only on collapse, so with several groups
        // expanded it holds whichever expanded group was bound last.
        if (isExpanded)
            expandedGroupId = verbId;

        groupItem.phraseView.setTypeface(FontCache.getTypeface(ctx,
                "fonts/RobotoCondensed-Regular.ttf"));
        groupItem.translationView.setTypeface(FontCache.getTypeface(ctx,
                "fonts/RobotoCondensed-Regular.ttf"));
        // A flag of 1 shows the filled star, and any other value shows the outline.
        if (flag == 1)
            groupItem.bookmarkIcon.setImageResource(R.drawable.ic_star_black_38dp);
        else
            groupItem.bookmarkIcon
                    .setImageResource(R.drawable.ic_star_border_black_38dp);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String theme = sharedPref.getString("theme_preference_updated", "1");
        // Theme "1", which is also the default when the preference is unset, picks the light
        // backgrounds; any other value picks the dark ones, matching the layout chosen in
        // newGroupView.
        if (theme.equals("1")) {
            if (isExpanded) {
                groupItem.backgroundLayout
                        .setBackgroundResource(R.drawable.background_item_parent_expansionlistview_selecter);
            } else {
                groupItem.backgroundLayout
                        .setBackgroundResource(R.drawable.background_item_parent_expansionlistview);
            }
        } else {
            if (isExpanded) {
                groupItem.backgroundLayout
                        .setBackgroundResource(R.drawable.dark_theme_background_item_parent_expansionlistview_selecter);
            } else {
                groupItem.backgroundLayout
                        .setBackgroundResource(R.drawable.dark_theme_background_item_listview);
            }
        }

        groupItem.bookmarkIcon.setOnClickListener(new BookmarkClickListener(this, flag, verbId));

        groupItem.toggleLangButton
                .setOnClickListener(new PositionToggleListener(this, position));

        // All three listeners capture this bind's flag, remembered and position values, so a tap
        // acts on the state as of the last bind.
        groupItem.menuButton.setOnClickListener(new ItemMenuOpenListener(this, remembered, verbId, flag, text, position));
    }

    /**
     * Builds a one-row child cursor from the current group row, so every group has exactly one
     * child. The def column holds a fixed value that bindChildView never reads.
     */
    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {

        // Get child cursor using the primary key of the group cursor
        int id = groupCursor.getInt(groupCursor
                .getColumnIndex("_id"));

        String text = groupCursor.getString(groupCursor
                .getColumnIndex("es"));

        MatrixCursor childCursor = new MatrixCursor(new String[]{"_id",
                "english", "def"});
        childCursor.addRow(new Object[]{"" + id, text, "val2"});

        return childCursor;
    }

    @Override
    protected View newChildView(Context ctx, Cursor c, boolean isLastChild,
                                ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(ctx);
        final View view = inflater.inflate(R.layout.expansion_list_child_view,
                parent, false);

        // The ItemViewHolder tag is what bindChildView and RecordClickListener read their buttons
        // and countdown view from.
        ItemViewHolder holder = new ItemViewHolder();
        holder.recordButton = (ImageView) view.findViewById(R.id.record);
        holder.replayButton = (ImageView) view.findViewById(R.id.replay_record_file);
        holder.playAudioButton = (ImageView) view.findViewById(R.id.play_audio);
        holder.remainingTimeView = (TextView) view.findViewById(R.id.remain_record_time);
        view.setTag(holder);
        return view;
    }

    @Override
    protected View newGroupView(Context ctx, Cursor c, boolean isExpanded,
                                ViewGroup parent) {
        View v;
        // The theme is read only when a group view is created, so a view inflated under one theme
        // keeps that layout when it is recycled.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String theme = sharedPref.getString("theme_preference_updated", "1");
        if (theme.equals("1"))
            v = inflater.inflate(R.layout.expansion_parent_listview, parent,
                    false);
        else
            v = inflater.inflate(R.layout.theme_dark_expansion_parent_listview, parent,
                    false);

        GroupViewHolder holder = new GroupViewHolder();
        holder.phraseView = (TextView) v.findViewById(R.id.english_phrase);
        holder.translationView = (TextView) v.findViewById(R.id.local_phrase);
        holder.bookmarkIcon = (ImageView) v.findViewById(R.id.bookmark);
        holder.backgroundLayout = (RelativeLayout) v.findViewById(R.id.backgroundExpanListItem);
        holder.menuButton = (ImageView) v.findViewById(R.id.threedot);
        holder.toggleLangButton = (ImageView) v.findViewById(R.id.id_showlang_type);

        v.setTag(holder);

        return v;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Any collapse clears expandedGroupId and playingId and stops the player and recorder;
        // recordingId and replayingId are not reset here.
        expandedGroupId = -1;
        playingId = -2;
        AudioPlayer.getInstance().stop();
        AudioRecorder.getInstance().stopRecording();
    }
}
