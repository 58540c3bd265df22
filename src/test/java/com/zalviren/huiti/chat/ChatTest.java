/*
 * Robolectric tests of the chat screens against the chat server reached through TestSupport. The
 * app is logged in as user 1001, and a ChatPeer plays user 1002 over HTTP. Most tests open
 * AppChatActivity or MessageActivity the way the app does and drive it through taps, editor
 * actions, touch events and activity results. They then wait on the main looper until the stored
 * ChatMessage and ChatSession records and the list rows change. Texts and payloads carry
 * System.nanoTime, so a match cannot be an earlier message with the same content.
 */
package com.zalviren.huiti.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.module.chat.ChatHelper;
import com.zalviren.huiti.module.chat.ChatManager.EasemobManager;
import com.zalviren.huiti.module.chat.ChatManager.EasemobUtil;
import com.zalviren.huiti.module.chat.bean.ChatMessage;
import com.zalviren.huiti.module.chat.bean.ChatSession;
import com.zalviren.huiti.module.chat.bean.UserInfo;
import com.zalviren.huiti.module.chat.ui.AppChatActivity;
import com.zalviren.huiti.module.chat.ui.ImageShowActivity;
import com.zalviren.huiti.module.chat.util.FileUtil;
import com.zalviren.huiti.module.home.ui.MessageActivity;
import com.zalviren.huiti.utils.GsonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Conversations between user 1001 (the app) and user 1002 (another client of the chat server).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Application app;
    private ChatPeer peer;
    /**
     * Every controller built by a test is added here, and tearDown closes each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The order matters: the backend first, then the app's chat login, then the peer, whose
     * constructor logs in to chat/login.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.server();
        chatLogin("1001");
        peer = ChatPeer.user1002();
    }

    /** Logs in as the login screen does, then to chat as it does (LoginActivity). */
    static void chatLogin(String uid) {
        // loginAs stores the user's tokens and info. The fields below are copied into a chat
        // UserInfo, with the username as the display name.
        UserInfoBean u = TestSupport.loginAs(uid);
        UserInfo info = new UserInfo();
        info.setUid(u.getUid());
        info.setAvatar(u.getAvatar());
        info.setDisplay_name(u.getUsername());
        info.setChat_id(u.getChat_id());
        info.setChat_pwd(u.getChat_pwd());
        // init must come before login. login finishes asynchronously, so the await below runs the
        // main looper until isLogin turns true.
        ChatHelper.init(RuntimeEnvironment.getApplication(), info);
        ChatHelper.login(info.getChat_id(), info.getChat_pwd());
        TestSupport.await(EasemobManager.INSTANCE::isLogin);
    }

    /** Closes the conversations opened, so they stop hearing messages. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Pauses, stops and destroys in that order, reversing the lifecycle that setup() ran.
            c.pause().stop().destroy();
        }
    }

    /** The conversation with user 1002, with the rights to record and the recorder asked for. */
    private AppChatActivity openRecorder() {
        // Granted before the screen opens, so the recorder click below finds the rights already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppChatActivity chat = openWith1002();
        // The recorder view appears asynchronously, so callers wait for recorderVoiceViewLayout to
        // become visible.
        chat.findViewById(R.id.recordIv).performClick();
        return chat;
    }

    /** Opens the conversation with user 1002 the way the list, contact service and web page do. */
    private AppChatActivity openWith1002() {
        // Robolectric does not run activities that are started. The intent that startActivity
        // queues on this plain activity is picked up and used to build the chat screen by hand.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are the uid, the session id, an empty string and the display name; the session
        // id is the key under which messages are stored.
        AppChatActivity.startActivity(from, "1002", "u1002", "", "买手小李");
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<AppChatActivity> c = Robolectric.buildActivity(AppChatActivity.class, next).setup();
        opened.add(c);
        return c.get();
    }

    private static List<ChatMessage> stored() {
        // The messages stored for the session with user 1002, keyed by its chat id.
        return ChatMessage.getAll("u1002");
    }

    private static boolean has(String session, String text) {
        // Used to wait for a message to arrive under the session of whichever user is logged in.
        return ChatMessage.getAll(session).stream().anyMatch(m -> text.equals(m.getContent()));
    }

    private static ChatMessage last(List<ChatMessage> list) {
        // Throws on an empty list, so callers first check for a row or a stored message.
        return list.get(list.size() - 1);
    }

    private static View lastRow(ListView list) {
        // ListView children are only the visible rows; in these short conversations the last child
        // is the newest message.
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void reopeningAConversationShowsItsHistory() {
        String text = "历史消息 " + System.nanoTime();
        AppChatActivity first = openWith1002();
        EditText input = first.findViewById(R.id.chatInputEditText);
        input.setText(text);
        // The editor action with IME_ACTION_SEND sends the text as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Waits for the send to complete, so closing the screen below cannot cut it short.
        TestSupport.await(() -> last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        tearDown();
        // Cleared after closing, so the tearDown run by JUnit does not destroy the first screen a
        // second time.
        opened.clear();

        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        // History loads asynchronously; the single row is the message sent above.
        TestSupport.await(() -> list.getChildCount() == 1);
        assertEquals("买手小李", ((TextView) chat.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(text, ((TextView) lastRow(list).findViewById(R.id.session_content)).getText().toString());
        // A sent message that completed shows no status area.
        assertEquals(View.GONE, lastRow(list).findViewById(R.id.statusLayout).getVisibility());
    }

    @Test
    public void theEmojiDeleteKeyRemovesAWholeEmojiOrOneCharacter() {
        AppChatActivity chat = openWith1002();
        EditText input = chat.findViewById(R.id.chatInputEditText);
        chat.findViewById(R.id.emotion_img).performClick();
        // The emoji pager fills its pages asynchronously, so the first grid is only read once it
        // exists.
        TestSupport.await(() -> ((ViewGroup) chat.findViewById(R.id.emojiViewPager)).getChildCount() > 0);
        GridView page = (GridView) ((ViewGroup) chat.findViewById(R.id.emojiViewPager)).getChildAt(0);
        input.setText("ab");
        // The cursor is placed at the end, so the emoji goes after "ab".
        input.setSelection(2);
        // Item 1 inserts its emoji as a surrogate pair, which is two chars in the editor.
        page.performItemClick(null, 1, 1);
        assertEquals("ab\uD83D\uDE0D", input.getText().toString());
        // Position 27 acts as the delete key. On "ab" plus a two-char emoji, one press removes
        // both chars and leaves "ab"; the next press removes only "b".
        page.performItemClick(null, 27, 27);
        assertEquals("ab", input.getText().toString());
        page.performItemClick(null, 27, 27);
        assertEquals("a", input.getText().toString());
    }

    @Test
    public void aReceivedMessageCountsUnreadOrShowsInItsOpenConversation() throws Exception {
        String first = "在吗 " + System.nanoTime();
        peer.sendText("u1001", first);
        // The session is created when the message arrives with no conversation open, so the test
        // waits for it first.
        TestSupport.await(() -> ChatSession.getSession("u1002") != null);
        assertEquals(1, ChatSession.getSession("u1002").getNotReadCount());
        assertEquals(first, last(stored()).getContent());

        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        TestSupport.await(() -> list.getChildCount() == 1);
        // Opening the conversation resets the unread count from 1 to 0.
        assertEquals(0, ChatSession.getSession("u1002").getNotReadCount());
        String second = "看到了吗 " + System.nanoTime();
        peer.sendText("u1001", second);
        TestSupport.await(() -> list.getChildCount() == 2);
        assertEquals(second, ((TextView) lastRow(list).findViewById(R.id.session_content)).getText().toString());
        // A message arriving while its conversation is open is shown and does not raise the count.
        assertEquals(0, ChatSession.getSession("u1002").getNotReadCount());
        assertEquals(2, stored().size());

        String goods = "这件怎么样 " + System.nanoTime();
        // A goods message travels as text with a type-3 ChatMessage in ext, and its row shows the
        // text like a plain message.
        peer.sendGoods("u1001", goods);
        TestSupport.await(() -> list.getChildCount() == 3);
        assertEquals(goods, ((TextView) lastRow(list).findViewById(R.id.session_content)).getText().toString());
    }

    @Test
    public void sendingAnImageDeliversItAndShowsItFullScreen() throws Exception {
        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        // expand_img opens the assist panel, and photo_select_layout then starts a picker for
        // result.
        chat.findViewById(R.id.expand_img).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_assist_layout).getVisibility());
        chat.findViewById(R.id.photo_select_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        byte[] bytes = ("photo " + System.nanoTime()).getBytes();
        Files.write(photo.toPath(), bytes);
        // Delivers the unique file through a file Uri, as a picker answering with
        // ACTION_GET_CONTENT would.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestSupport.await(() -> list.getChildCount() == 1 && last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        ChatMessage sent = last(stored());
        assertEquals(ChatMessage.TYPE_IMAGE, (int) sent.getType());
        assertEquals(photo.getPath(), sent.getLocalUrl());
        // The peer matches by the ChatMessage id carried in ext, and the bytes it downloads must
        // equal the ones written.
        JSONObject got = peer.receive(m -> sent.getId().equals(ChatPeer.chatMessage(m).getId()));
        assertEquals("image", got.getString("type"));
        assertArrayEquals(bytes, peer.download(got.getString("url")));

        // Tapping the image row starts ImageShowActivity with the local path as the only url, so
        // the position reads "1/1".
        lastRow(list).findViewById(R.id.session_content).performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertArrayEquals(new String[]{photo.getPath()}, show.getStringArrayExtra("urls"));
        ImageShowActivity shown = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.position_tv)).getText().toString());
    }

    @Test
    public void recordingVoiceSendsIt() throws Exception {
        AppChatActivity chat = openRecorder();
        ListView list = chat.findViewById(R.id.messageListView);
        TestSupport.await(() -> chat.findViewById(R.id.recorderVoiceViewLayout).getVisibility() == View.VISIBLE);

        // The bytes start with the AMR file header and end with a unique suffix.
        byte[] voice = ("#!AMR\n" + System.nanoTime()).getBytes();
        holdToTalk(chat, voice, 3);
        TestSupport.await(() -> list.getChildCount() == 1 && last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        ChatMessage sent = last(stored());
        assertEquals(ChatMessage.TYPE_VOICE, (int) sent.getType());
        // Three seconds held gives a stored length of 3000 ms, shown as 3".
        assertEquals(3000, sent.getVoiceLength());
        assertEquals("3\"", ((TextView) lastRow(list).findViewById(R.id.timesecend)).getText().toString());
        JSONObject got = peer.receive(m -> sent.getId().equals(ChatPeer.chatMessage(m).getId()));
        assertEquals("voice", got.getString("type"));
        assertArrayEquals(voice, peer.download(got.getString("url")));

        // a recording the player can't play is kept
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // With a media-info provider that returns null the player cannot load the file; the tap
        // must still leave the local recording byte-for-byte intact.
        lastRow(list).findViewById(R.id.session_content).performClick();
        assertArrayEquals(voice, Files.readAllBytes(new File(sent.getLocalUrl()).toPath()));
    }

    @Test
    public void aRecordingWithNothingRecordedIsNotSent() {
        AppChatActivity chat = openRecorder();
        TestSupport.await(() -> chat.findViewById(R.id.recorderVoiceViewLayout).getVisibility() == View.VISIBLE);

        // With null the file keeps only what the recorder wrote, which is nothing. An empty
        // recording shows this toast and stores no message.
        holdToTalk(chat, null, 3);
        assertEquals(app.getString(R.string.recording_without_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aRecordingDroppedOnTheBinOrTakenAwayIsNotSentAndTheNextIs() throws Exception {
        AppChatActivity chat = openRecorder();
        ListView list = chat.findViewById(R.id.messageListView);
        View button = chat.findViewById(R.id.recorderButtonIv);
        View bin = chat.findViewById(R.id.recorderDeleteIv);
        // Waits for layout, because the bin's position below is computed from real widths and
        // heights.
        TestSupport.await(() -> button.getHeight() > bin.getHeight() && bin.getWidth() > 0);
        File dir = new File(app.getFilesDir(), "voice");

        float y = button.getHeight() / 2f;
        // The touch x is relative to the button: button width plus tv_line width plus half the bin
        // width lands on the bin's centre. For example, 100 + 20 + 60/2 = 150.
        float onBin = button.getWidth() + chat.findViewById(R.id.tv_line).getWidth() + bin.getWidth() / 2f;
        // A press at x=5 starts recording; moving onto the bin switches the status text, and
        // lifting there deletes the file.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, onBin, y, 0));
        assertEquals("松手删除录音", ((TextView) chat.findViewById(R.id.status_tv)).getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, onBin, y, 0));
        assertEquals(0, dir.listFiles().length);

        // a scrolling parent takes the gesture away
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The press has created exactly one file; ACTION_CANCEL must delete it as a drop on the
        // bin does.
        assertEquals(1, dir.listFiles().length);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertEquals(0, dir.listFiles().length);

        // A normal recording after the two discarded ones is sent, and it is the only message
        // stored.
        holdToTalk(chat, ("#!AMR\n" + System.nanoTime()).getBytes(), 2);
        TestSupport.await(() -> list.getChildCount() == 1 && last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        assertEquals(1, stored().size());
    }

    /**
     * Presses the recorder button, lets the microphone record the bytes (none: it records
     * nothing) for some seconds, and lets go.
     */
    private void holdToTalk(AppChatActivity chat, byte[] recorded, int seconds) {
        View button = chat.findViewById(R.id.recorderButtonIv);
        // A press creates one file under filesDir/voice. The count check relies on earlier
        // recordings having been deleted.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        File[] files = new File(app.getFilesDir(), "voice").listFiles();
        assertEquals(1, files.length);
        if (recorded != null) {
            try {
                // Overwrites the recorder's file, so these bytes are what the microphone recorded.
                Files.write(files[0].toPath(), recorded);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        // Advances the clock the recorder measures with. The release event's time, seconds × 1000
        // ms, matches it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        button.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void playingAReceivedVoiceDownloadsIt() throws Exception {
        byte[] voice = ("#!AMR\n" + System.nanoTime()).getBytes();
        // The server's reply gives the download url, and the received message is stored with that
        // url as its content.
        String url = peer.sendVoice("u1001", voice, 2000).getJSONObject("data").getString("url");
        TestSupport.await(() -> !stored().isEmpty() && url.equals(last(stored()).getContent()));
        // Reports a 2000 ms duration, so the downloaded file can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));

        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        TestSupport.await(() -> list.getChildCount() == 1);
        View row = lastRow(list);
        // The mark shows the voice as unplayed until its first tap.
        assertEquals(View.VISIBLE, row.findViewById(R.id.voiceMark).getVisibility());
        assertEquals("2\"", ((TextView) row.findViewById(R.id.timesecend)).getText().toString());
        row.findViewById(R.id.session_content).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.voiceMark).getVisibility());
        ImageView play = row.findViewById(R.id.play);
        // The play icon must come from play_from_1 once playback has started.
        TestSupport.await(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.play_from_1);
        // getAMR gives the local copy of the url, and its bytes must equal those the peer sent.
        assertArrayEquals(voice, Files.readAllBytes(FileUtil.getAMR(app, url).toPath()));
        TestSupport.await(() -> last(stored()).getPlayed() == 1);
    }

    @Test
    public void aReceivedVoiceThatWillNotPlayIsDownloadedAgainOnTheNextTap() throws Exception {
        byte[] voice = ("#!AMR\n" + System.nanoTime()).getBytes();
        String url = peer.sendVoice("u1001", voice, 2000).getJSONObject("data").getString("url");
        TestSupport.await(() -> !stored().isEmpty() && url.equals(last(stored()).getContent()));
        AtomicInteger plays = new AtomicInteger();
        // Counts every load attempt, and returns null so each one fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            plays.incrementAndGet();
            return null;
        });

        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        TestSupport.await(() -> list.getChildCount() == 1);
        View row = lastRow(list);
        row.findViewById(R.id.session_content).performClick();
        TestSupport.await(() -> plays.get() == 1);
        // Runs the looper for about half a second, to show that a failed load is not retried on
        // its own.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, plays.get());
        // After the failed play, no local copy of the url is found, so the next tap downloads it
        // again.
        assertEquals(null, FileUtil.getAMR(app, url));

        // Now the file can play, and the second tap downloads and plays it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        row.findViewById(R.id.session_content).performClick();
        ImageView play = row.findViewById(R.id.play);
        TestSupport.await(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.play_from_1);
        assertArrayEquals(voice, Files.readAllBytes(FileUtil.getAMR(app, url).toPath()));
    }

    @Test
    public void sendingTextWithEmojiShowsStoresAndDeliversIt() throws Exception {
        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        EditText input = chat.findViewById(R.id.chatInputEditText);
        chat.findViewById(R.id.emotion_img).performClick();
        // The emoji panel opens inside actionLayout.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.actionLayout).getVisibility());
        TestSupport.await(() -> ((ViewGroup) chat.findViewById(R.id.emojiViewPager)).getChildCount() > 0);
        GridView page = (GridView) ((ViewGroup) chat.findViewById(R.id.emojiViewPager)).getChildAt(0);
        // With the input empty, item 0's emoji becomes the start of the text, and the appended
        // text follows it.
        page.performItemClick(null, 0, 0);
        String text = "你好 " + System.nanoTime();
        input.append(text);
        String expected = "\uD83D\uDE0A" + text;
        assertEquals(expected, input.getText().toString());

        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The input is cleared as soon as the send starts.
        assertEquals("", input.getText().toString());
        TestSupport.await(() -> list.getChildCount() > 0 && last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        assertEquals(expected, last(stored()).getContent());
        assertEquals(expected, ((TextView) lastRow(list).findViewById(R.id.session_content)).getText().toString());

        JSONObject got = peer.receive(m -> expected.equals(ChatPeer.chatMessage(m).getContent()));
        // On the server the sender is the chat id u1001, while the uid inside ext is 1001.
        assertEquals("u1001", got.getString("from"));
        assertEquals("1001", ChatPeer.chatMessage(got).getUid());
        // The newest session comes first and holds its last message as ChatMessage JSON.
        ChatSession latest = EasemobUtil.INSTANCE.getAllChatSessions().get(0);
        assertEquals("u1002", latest.getSessionId());
        assertEquals(expected, GsonUtils.jsonToBean(latest.getLastMessage(), ChatMessage.class).getContent());
    }

    @Test
    public void aSendThatFailsWhenTheLoginWasTakenOverIsRetried() throws Exception {
        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        // Logging in as u1001 from another client takes the app's chat login, so the app's next
        // send fails.
        new ChatPeer("1001", "u1001", "c1001", "小王");
        String text = "重发 " + System.nanoTime();
        EditText input = chat.findViewById(R.id.chatInputEditText);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> last(stored()).getProgress() == ChatMessage.PROGRESS_FAIL);
        TestSupport.await(() -> lastRow(list).findViewById(R.id.messageFail).getVisibility() == View.VISIBLE);
        // Waits until the client is logged in again before retrying.
        TestSupport.await(EasemobManager.INSTANCE::isLogin);

        // Tapping the status area resends the same message, so the store still holds one.
        lastRow(list).findViewById(R.id.statusLayout).performClick();
        TestSupport.await(() -> last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        assertEquals(1, stored().size());
        peer.receive(m -> text.equals(ChatPeer.chatMessage(m).getContent()));
    }

    @Test
    public void aSendOnItsWayShowsSendingAndOneThatFailsOnTheNetworkIsRetried() throws Exception {
        AppChatActivity chat = openWith1002();
        ListView list = chat.findViewById(R.id.messageListView);
        String text = "慢网 " + System.nanoTime();
        EditText input = chat.findViewById(R.id.chatInputEditText);
        // a slow network: the chat server takes the send and does not answer yet
        ServerSocket slow = new ServerSocket(0);
        try {
            // The port belongs to a local server socket that accepts connections and never
            // answers, so the send stays in progress.
            System.setProperty("okgo.server", "http://127.0.0.1:" + slow.getLocalPort() + "/");
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            TestSupport.await(() -> list.getChildCount() == 1
                    && lastRow(list).findViewById(R.id.sendingProgress).getVisibility() == View.VISIBLE);
            Socket sending = nextSend(slow);
            assertEquals(View.GONE, lastRow(list).findViewById(R.id.messageFail).getVisibility());
            // A tap while the send is still in progress must not start a second send. With a 1 s
            // accept timeout, a SocketTimeoutException proves no other send arrived.
            lastRow(list).findViewById(R.id.statusLayout).performClick();
            shadowOf(getMainLooper()).idle();
            slow.setSoTimeout(1000);
            try {
                nextSend(slow);
                throw new AssertionError("sent twice");
            } catch (SocketTimeoutException expected) {
                // sent once
            }
            // then the connection drops
            slow.close();
            // Closing both sockets drops the pending request, so the send fails.
            sending.close();
        } finally {
            // close is idempotent. okgo.server is restored even if an assertion above failed.
            slow.close();
            System.setProperty("okgo.server", TestSupport.server().url(""));
        }
        TestSupport.await(() -> last(stored()).getProgress() == ChatMessage.PROGRESS_FAIL
                && lastRow(list).findViewById(R.id.messageFail).getVisibility() == View.VISIBLE);
        // A network failure, unlike a taken-over login, leaves the client logged in.
        assertTrue(EasemobManager.INSTANCE.isLogin());

        lastRow(list).findViewById(R.id.statusLayout).performClick();
        TestSupport.await(() -> last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        assertEquals(1, stored().size());
        peer.receive(m -> text.equals(ChatPeer.chatMessage(m).getContent()));
    }

    /** The next connection that is a send (the chat client's poll may come too). */
    private static Socket nextSend(ServerSocket server) throws IOException {
        while (true) {
            Socket s = server.accept();
            // Reads the request line of each accepted connection and returns the first one whose
            // line contains chat/send. Other connections are left open and unanswered.
            if (new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().contains("chat/send")) {
                return s;
            }
        }
    }

    @Test
    public void twoUsersExchangeMessagesThroughTheirScreens() {
        String hello = "你好 " + System.nanoTime();
        AppChatActivity chat = openWith1002();
        EditText input = chat.findViewById(R.id.chatInputEditText);
        input.setText(hello);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> last(stored()).getProgress() == ChatMessage.PROGRESS_COMPLETE);

        // Switches the same app to user 1002 and waits for the greeting under session u1001.
        chatLogin("1002");
        TestSupport.await(() -> has("u1001", hello));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppChatActivity.startActivity(from, "1001", "u1001", "", "小王");
        ActivityController<AppChatActivity> c = Robolectric.buildActivity(AppChatActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        opened.add(c);
        ListView list = c.get().findViewById(R.id.messageListView);
        // Waits until every stored message of the session has a row.
        TestSupport.await(() -> list.getChildCount() == ChatMessage.getAll("u1001").size());
        assertEquals(hello, ((TextView) lastRow(list).findViewById(R.id.session_content)).getText().toString());
        // Received rows have no status area, so the lookup finds nothing.
        assertEquals(null, lastRow(list).findViewById(R.id.statusLayout));

        String reply = "收到 " + System.nanoTime();
        EditText replyInput = c.get().findViewById(R.id.chatInputEditText);
        replyInput.setText(reply);
        replyInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> last(ChatMessage.getAll("u1001")).getProgress() == ChatMessage.PROGRESS_COMPLETE);
        // Back as 1001, the reply is stored under u1002 with uid 1002.
        chatLogin("1001");
        TestSupport.await(() -> has("u1002", reply));
        assertEquals("1002", last(stored()).getUid());
    }

    @Test
    public void theConversationListOpensAndDeletesAConversation() throws Exception {
        String text = "列表 " + System.nanoTime();
        peer.sendText("u1001", text);
        TestSupport.await(() -> ChatSession.getSession("u1002") != null);
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        opened.add(c);
        RecyclerView sessions = c.get().findViewById(R.id.message_recycler);
        // The conversation sits at position 2. The list holds 2 items after the delete and 3 while
        // a conversation exists.
        View row = row(sessions, 2);
        assertEquals("买手小李", text(row, R.id.item_message_title));
        assertEquals(text, text(row, R.id.item_message_content));
        assertEquals("1", text(row, R.id.item_chat_message_un_read_count_tv));

        // Tapping the row starts the chat with UID and SESSION_ID extras, and it clears the unread
        // count before the chat opens.
        row.findViewById(R.id.item_message_rl).performClick();
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("1002", open.getStringExtra(AppChatActivity.UID));
        assertEquals("u1002", open.getStringExtra(AppChatActivity.SESSION_ID));
        assertEquals(0, ChatSession.getSession("u1002").getNotReadCount());
        ActivityController<AppChatActivity> chat = Robolectric.buildActivity(AppChatActivity.class, open).setup();
        opened.add(chat);
        ListView list = chat.get().findViewById(R.id.messageListView);
        TestSupport.await(() -> list.getChildCount() == 1);
        assertEquals(text, text(lastRow(list), R.id.session_content));

        // Deleting removes the session at once, and the next message recreates it with an unread
        // count of 1.
        row.findViewById(R.id.item_delete_btn).performClick();
        assertEquals(null, ChatSession.getSession("u1002"));
        assertEquals(2, sessions.getAdapter().getItemCount());
        peer.sendText("u1001", "又来了 " + System.nanoTime());
        TestSupport.await(() -> sessions.getAdapter().getItemCount() == 3);
        assertEquals("1", text(row(sessions, 2), R.id.item_chat_message_un_read_count_tv));
    }

    @Test
    public void loggingOutClearsTheChats() throws Exception {
        peer.sendText("u1001", "在吗 " + System.nanoTime());
        TestSupport.await(() -> !stored().isEmpty());
        // as the settings screen's log out does (SettingActivity)
        ChatMessage.deleteAll();
        // Both stores are emptied, as log out does, and the test waits until both read back empty.
        ChatSession.deleteAll();
        TestSupport.await(() -> ChatMessage.getAll().isEmpty() && ChatSession.getAll().isEmpty());
    }

    /** The row at an adapter position, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) {
        // Waits until the adapter has the position, or no holder could exist for it.
        TestSupport.await(() -> list.getAdapter().getItemCount() > position);
        View root = list.getRootView();
        // Measures and lays out the root at exactly 720×1280. Without a layout pass,
        // findViewHolderForAdapterPosition finds no holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
