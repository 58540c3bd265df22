/*
 * Tests the contact-service screen opened from the Me tab row. The first test waits for the
 * screen's loading requests, then checks the dial intent built from the service phone and the chat
 * intent aimed at the service account. The second builds the screen offline and checks that chat
 * then starts nothing.
 */
package com.zalviren.huiti.mine;

import android.content.Intent;

import com.zalviren.huiti.R;
import com.zalviren.huiti.TestSupport;
import com.zalviren.huiti.module.chat.ui.AppChatActivity;
import com.zalviren.huiti.module.mine.ui.ContactServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zalviren.huiti.TestSupport.await;
import static com.zalviren.huiti.TestSupport.server;
import static com.zalviren.huiti.mine.MineTest.click;
import static com.zalviren.huiti.mine.MineTest.rowIntent;
import static com.zalviren.huiti.mine.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {

    @Test
    public void dialsTheServicePhoneAndChatsWithTheServiceAccount() {
        TestSupport.loginAs("1001");
        Intent intent = rowIntent(R.id.mine_contact_service_tv);
        // Only requests logged after this point are searched, via skip(before), so im requests
        // from earlier tests don't satisfy the wait.
        int before = server().log.size();
        ContactServiceActivity contact = Robolectric.buildActivity(ContactServiceActivity.class, intent).setup().get();
        // Both replies are in when the progress shown for them is gone.
        await(() -> server().log.stream().skip(before).anyMatch(l -> l.contains("ob=im"))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("电话：400-800-6688", text(contact, R.id.contact_service_tv));

        click(contact, R.id.contact_call_tv);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getDataString());

        click(contact, R.id.contact_chat_tv);
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(AppChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1000", chat.getStringExtra(AppChatActivity.UID));
        assertEquals("u1000", chat.getStringExtra(AppChatActivity.SESSION_ID));
        assertEquals("惠体客服", chat.getStringExtra(AppChatActivity.NICK_NAME));
    }

    @Test
    public void chatBeforeTheServiceAccountIsKnownOpensNothing() {
        TestSupport.loginAs("1001");
        Intent intent = rowIntent(R.id.mine_contact_service_tv);
        // A one-slot array lets the lambda below hand the activity out, since a lambda can only
        // capture effectively final locals.
        ContactServiceActivity[] contact = new ContactServiceActivity[1];
        TestSupport.offline(() -> contact[0] = Robolectric.buildActivity(ContactServiceActivity.class, intent).setup().get());
        // The progress dialog closing marks the loads made offline as done.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(contact[0], R.id.contact_chat_tv);
        // Null means the chat button started no activity.
        assertNull(shadowOf(contact[0]).getNextStartedActivity());
    }
}
