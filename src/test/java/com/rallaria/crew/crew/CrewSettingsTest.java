package com.rallaria.crew.crew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewConfigCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.crew.CrewApi;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.temp.picker.AddressPicker;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.crew.view.crew.CrewDetailView;
import com.rallaria.crew.view.crew.CrewInfoActivity;
import com.rallaria.crew.view.crew.CrewInfoIntroActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrewSettingsTest extends AppTestBase {

    private CrewInfoActivity screen;

    /** Signs in and opens the settings as the home screen does, its crew cached as the main screen caches it. */
    private CrewInfoActivity open(int uid) throws Exception {
        signIn(uid);
        new CrewDetailPresenter(new NoView()).loadCrew(2016);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new CrewCache().getCrew(2016).getCrewname().length() > 0;
            }
        });
        screen = app.launch(CrewInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CrewInfoActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new CrewConfigCache().getPassword(2016) != null;
            }
        });
        return screen;
    }

    static class NoView implements CrewDetailView {
        public void onCrewLoaded(Crew crew) {
        }
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue(app.waitUntil(condition, 8000));
    }

    private void waitForText(final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void input(int row, String text) {
        screen.findViewById(row).performClick();
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static Crew crewOnServer() {
        return new ProdCrewClient().createService(com.rallaria.crew.temp.api.CrewApi.class)
                .getCrewInfo(2016).toBlocking().first();
    }

    private static CrewConfig configOnServer() {
        return new ProdCrewClient().createService(CrewApi.class).getAutoPassConfig(2016).toBlocking().first();
    }

    @Test
    public void leaderSeesCrewAndConfigAndMailsToDissolve() throws Exception {
        open(LEADER);
        String texts = app.visibleTexts(screen).toString();
        for (String t : new String[]{"深圳湾晨跑团", "2016", "广东 深圳", "每周三夜跑、周六晨跑", "无密码", "解散跑团"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.btn_quit_crew).getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new CrewMemberDao().getLeader(2016) != null;
            }
        });
        assertEquals(LEADER, new CrewMemberDao().getLeader(2016).uid);

        Intent mail = new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        screen.findViewById(R.id.btn_dissolve_crew).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("crew@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).contains("深圳湾晨跑团"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("2016"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(LEADER)));
    }

    @Test
    public void joinPasswordIsEmptyOrFourDigitsAndAutoPassSwitches() throws Exception {
        open(ASSISTANT);
        input(R.id.linear_layout_password, "12");
        assertEquals("无密码或者4位数字密码", ShadowToast.getTextOfLatestToast());
        input(R.id.linear_layout_password, "2468");
        waitForText(R.id.tv_password, "2468");
        assertEquals("2468", configOnServer().getAutopass_psw());

        screen.findViewById(R.id.switch_autopass).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new CrewConfigCache().getAutoPassStatus(2016) == 1;
            }
        });
        assertEquals(1, configOnServer().getAutopass_status());
    }

    @Test
    public void renameRefusesEmptyNameAndKeepsNewOne() throws Exception {
        open(LEADER);
        input(R.id.layout_name, "");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "跑团名称不能为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("深圳湾晨跑团", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        input(R.id.layout_name, "深圳湾跑团");
        waitForText(R.id.tv_name, "深圳湾跑团");
        assertEquals("深圳湾跑团", crewOnServer().getCrewname());
    }

    @Test
    public void regionPickedFromProvinceAndCityLists() throws Exception {
        open(LEADER);
        java.lang.reflect.Field field = CrewInfoActivity.class.getDeclaredField("cityPicker");
        field.setAccessible(true);
        final AddressPicker picker = (AddressPicker) field.get(screen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.getCities("浙江") != null;
            }
        });
        screen.findViewById(R.id.layout_region).performClick();
        MaterialDialog provinces = dialog();
        provinces.onItemSelected(provinces, new View(screen), provinces.getItems().indexOf("浙江"), "浙江", false);
        MaterialDialog cities = dialog();
        cities.onItemSelected(cities, new View(screen), cities.getItems().indexOf("杭州"), "杭州", false);
        waitForText(R.id.tv_region, "浙江 杭州");
        assertEquals("杭州", crewOnServer().getCity());
    }

    @Test
    public void introEditedInItsScreenComesBack() throws Exception {
        open(LEADER);
        screen.findViewById(R.id.layout_description).performClick();
        ShadowActivityResult started = new ShadowActivityResult(screen);
        assertEquals(368, started.requestCode);
        CrewInfoIntroActivity intro = (CrewInfoIntroActivity) app.follow(started.intent);
        ((TextView) intro.findViewById(R.id.edit_crew_info_intro_content)).setText("周末长距离，欢迎新人");
        intro.findViewById(R.id.tv_bar_content).performClick();
        final Activity introScreen = intro;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return introScreen.isFinishing();
            }
        });
        shadowOf(screen).receiveResult(started.intent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        waitForText(R.id.tv_description, "周末长距离，欢迎新人");
        assertEquals("周末长距离，欢迎新人", crewOnServer().getRemark());
    }

    @Test
    public void newLogoIsPickedUploadedAndSaved() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "logo.jpg"));
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        System.setProperty("crew.pictures", folder.getPath());
        try {
            open(LEADER);
            screen.findViewById(R.id.layout_avatar).performClick();
            ShadowActivityResult started = new ShadowActivityResult(screen);
            Activity picker = app.follow(started.intent);
            ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)
                    .findViewById(-1) == null ? findList(picker.getWindow().getDecorView()) : null;
            list.performItemClick(list.getChildAt(0), 0, 0);
            ((android.widget.Button) findDone(picker.getWindow().getDecorView())).performClick();
            shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    String face = new CrewCache().getCrew(2016).getFaceurl();
                    return face != null && face.contains("app-crew/crew-logo/");
                }
            });
            assertEquals(new CrewCache().getCrew(2016).getFaceurl(), crewOnServer().getFaceurl());
        } finally {
            System.clearProperty("crew.pictures");
        }
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static View findDone(View v) {
        if (v instanceof android.widget.Button) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View b = findDone(((android.view.ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void memberQuitsAfterTwoConfirmationsAndIsSignedOut() throws Exception {
        open(MEMBER);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_dissolve_crew).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_group_crew_owner).getVisibility());
        screen.findViewById(R.id.btn_quit_crew).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog second = dialog();
        assertEquals("是否确定退出跑团?", second.getContentView().getText().toString());
        second.getActionButton(DialogAction.POSITIVE).performClick();
        Intent login = app.waitForStarted(screen, 8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, CrewStateDao.getCurrentCrewId());
        assertFalse(app.server.signIn(MEMBER).crewState.contains("\"crewid\":2016"));
    }

    /** The activity the screen started for a result. */
    private static class ShadowActivityResult {
        final Intent intent;
        final int requestCode;

        ShadowActivityResult(Activity from) {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
            intent = r.intent;
            requestCode = r.requestCode;
        }
    }
}
