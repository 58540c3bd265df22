/*
 * Starts the backend through TestSupport, then boots the app under Robolectric and checks that the
 * package's launcher intent targets MainActivity. It builds that activity from the same intent and
 * checks that it registered itself in MainApplication.activities. It then checks the bottom tab
 * bar: the seven tab labels in order, with the first one checked.
 */
package com.zalviren.huiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalviren.huiti.base.MainApplication;
import com.zalviren.huiti.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchesMainActivityWithItsTabs() throws Exception {
        // Started before any activity is built, so the backend is already up while the main screen
        // is being set up.
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and default
        // tab state exist before the lookups below.
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        // The list only holds the activity once it has been created, so this shows that creation
        // registered it.
        assertTrue(MainApplication.activities.contains(main));
        StringBuilder titles = new StringBuilder();
        // Appends each label followed by one space, so the expected string ends with a trailing
        // space; adding, removing or reordering a tab changes it.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(((RadioButton) tabs.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("首页 找买手 需求大厅 订单 社区 进货车 我的 ", titles.toString());
        // The checked id must be the first child's, so the screen opens on the first tab.
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
    }
}
