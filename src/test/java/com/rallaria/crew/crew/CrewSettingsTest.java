/*
 * Robolectric tests of the crew settings screen, driving it as leader, assistant and member and
 * checking both what it shows and what the server then stores. Each test first calls openAs. It
 * signs in, fills CrewCache for crew 2016 through the detail presenter, opens CrewInfoActivity and
 * waits for the join config. Rows are edited through input, which confirms the newest dialog.
 * Child screens started for a result are run with app.follow and answered through returnResult.
 * Server state is read fresh with blocking ProdCrewClient calls, so a check never depends on the
 * app's own caches.
 */
package com.rallaria.crew.crew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewCache;
import com.rallaria.crew.model.cache.CrewConfigCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.api.CrewApi;
import com.rallaria.crew.presenter.crew.CrewDetailPresenter;
import com.rallaria.crew.temp.picker.AddressPicker;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.crew.view.crew.CrewDetailView;
import com.rallaria.crew.view.crew.CrewInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CrewSettingsTest extends CrewTestBase {

    /**
     * Set by openAs and read by input, returnResult and every test, so openAs has to run before
     * any of them.
     */
    private CrewInfoActivity screen;

    /** Opens the settings with the own crew cached, as the main screen caches it, and its join config loaded. */
    private void openAs(int uid) throws Exception {
        signIn(uid);
        // The callback ignores the crew it is given. Only loadCrew's effect on CrewCache matters
        // here, and the wait below polls that cache, so the screen opens with the crew already
        // cached.
        new CrewDetailPresenter(new CrewDetailView() {
            public void onCrewLoaded(Crew crew) {
            }
        }).loadCrew(2016);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first wait ends once the cached crew has a non-empty name.
                return new CrewCache().getCrew(2016).getCrewname().length() > 0;
            }
        });
        // Opened only after the cache wait, so the screen reads a filled cache.
        screen = open(CrewInfoActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null password marks the config as loaded. An empty password also ends the
                // wait, which is how the leader later sees the no-password label.
                return new CrewConfigCache().getPassword(2016) != null;
            }
        });
    }

    /**
     * Taps a row, types into the newest MaterialDialog's input field and confirms it. dialog() is
     * read again for each step, so it always acts on the latest dialog. The caller then waits for
     * the toast or the changed label.
     */
    private void input(int row, String text) {
        screen.findViewById(row).performClick();
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static Crew crewOnServer() {
        // Blocks for the first emitted crew, so assertions compare against what the server stored
        // rather than against the screen.
        return new ProdCrewClient().create(CrewApi.class).getCrewInfo(2016).toBlocking().first();
    }

    private static CrewConfig configOnServer() {
        // Uses the model.crew CrewApi, not the temp.api one imported above, to read the auto-pass
        // config.
        return new ProdCrewClient().create(com.rallaria.crew.model.crew.CrewApi.class).getAutoPassConfig(2016).toBlocking().first();
    }

    /** Hands the result of the screen the settings started back to them. */
    private void returnResult(IntentForResult started, Activity from) {
        // Delivers the finished child's result code and intent under the intent the settings
        // started, so the screen matches it to its own request.
        shadowOf(screen).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void leaderSeesCrewAndConfigAndMailsToDissolve() throws Exception {
        openAs(LEADER);
        // All visible texts are joined into one string, so each expected value below is found as a
        // substring.
        String texts = app.visibleTexts(screen).toString();
        for (String t : new String[]{"深圳湾晨跑团", "2016", "广东 深圳", "每周三夜跑、周六晨跑", "无密码", "解散跑团"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // The leader gets the dissolve button, so the quit button is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_quit_crew).getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Checks for null before reading uid, so the wait keeps polling until the leader
                // record exists.
                return new CrewMemberDao().getLeader(2016) != null && new CrewMemberDao().getLeader(2016).uid == LEADER;
            }
        });

        // Gives the package manager one activity that answers a SENDTO mailto: intent, so the
        // dissolve flow has a mail app to start.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = mailApp.activityInfo.name = "mail";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        screen.findViewById(R.id.btn_dissolve_crew).performClick();
        // Dissolving needs one confirmation before the mail intent is started.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals("crew@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("深圳湾晨跑团"));
        // (?s) lets the dot span line breaks, so the crew id and then the leader uid may sit on
        // any lines of the body, in that order.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*2016.*" + LEADER + ".*"));
    }

    @Test
    public void joinPasswordIsEmptyOrFourDigitsAndAutoPassSwitches() throws Exception {
        openAs(ASSISTANT);
        // "12" is neither empty nor four digits, so it is refused with the toast checked next and
        // nothing is saved.
        input(R.id.linear_layout_password, "12");
        assertEquals("无密码或者4位数字密码", ShadowToast.getTextOfLatestToast());
        input(R.id.linear_layout_password, "2468");
        waitForText(screen, R.id.tv_password, "2468");
        // The accepted password is read back from the server, not from the screen.
        assertEquals("2468", configOnServer().getAutopass_psw());

        screen.findViewById(R.id.switch_autopass).performClick();
        // Each poll makes a new blocking server request, and the wait ends when the auto-pass
        // status reads 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return configOnServer().getAutopass_status() == 1;
            }
        });
    }

    @Test
    public void renameRefusesEmptyNameAndRegionComesFromProvinceAndCityLists() throws Exception {
        openAs(LEADER);
        input(R.id.layout_name, "");
        // An empty name is refused by a toast, and the label keeps the old name.
        waitForToast("跑团名称不能为空");
        assertEquals("深圳湾晨跑团", text(screen, R.id.tv_name));
        input(R.id.layout_name, "深圳湾跑团");
        waitForText(screen, R.id.tv_name, "深圳湾跑团");
        assertEquals("深圳湾跑团", crewOnServer().getCrewname());

        // Reads the private cityPicker field by reflection, because the region lists can only be
        // driven once the picker has its city data.
        Field field = CrewInfoActivity.class.getDeclaredField("cityPicker");
        field.setAccessible(true);
        final AddressPicker picker = (AddressPicker) field.get(screen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.getCities("浙江") != null;
            }
        });
        screen.findViewById(R.id.layout_region).performClick();
        // Picking the province opens the city list, so dialog() is read again on each pass. The
        // index comes from the dialog's own items, so the test does not depend on list order.
        for (String pick : new String[]{"浙江", "杭州"}) {
            MaterialDialog list = dialog();
            list.onItemSelected(list, new View(screen), list.getItems().indexOf(pick), pick, false);
        }
        waitForText(screen, R.id.tv_region, "浙江 杭州");
        // Only the city is compared on the server; the province shows on the label.
        assertEquals("杭州", crewOnServer().getCity());
    }

    @Test
    public void introEditedInItsScreenComesBack() throws Exception {
        openAs(LEADER);
        screen.findViewById(R.id.layout_description).performClick();
        // The description row starts the intro editor for a result, which app.follow then
        // launches.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        final Activity intro = app.follow(started.intent);
        ((TextView) intro.findViewById(R.id.edit_crew_info_intro_content)).setText("周末长距离，欢迎新人");
        intro.findViewById(R.id.tv_bar_content).performClick();
        // Waits until the editor finishes, so its result is set before it is handed back.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return intro.isFinishing();
            }
        });
        returnResult(started, intro);
        waitForText(screen, R.id.tv_description, "周末长距离，欢迎新人");
        assertEquals("周末长距离，欢迎新人", crewOnServer().getRemark());
    }

    @Test
    public void newLogoIsPickedUploadedAndSaved() throws Exception {
        // the picker lists the app's pictures folder
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES), "logo.jpg"));
        // A 64×64 JPEG is written before the screen opens, so the picker finds a picture to list.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        openAs(LEADER);
        screen.findViewById(R.id.layout_avatar).performClick();
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = app.follow(started.intent);
        // The picker's views are reached by position under its content root: child 1 is the
        // picture list, where row 0 is selected, and child 2 is tapped after that.
        ViewGroup list = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) list.getChildAt(1)).performItemClick(null, 0, 0);
        list.getChildAt(2).performClick();
        returnResult(started, picker);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the cached logo URL holds the upload path, then checks that the
                // server stores the same URL.
                return new CrewCache().getCrew(2016).getFaceurl().contains("app-crew/crew-logo/");
            }
        });
        assertEquals(new CrewCache().getCrew(2016).getFaceurl(), crewOnServer().getFaceurl());
    }

    @Test
    public void memberQuitsAfterTwoConfirmationsAndIsSignedOut() throws Exception {
        openAs(MEMBER);
        // A member sees neither the dissolve button nor the owner-only group.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_dissolve_crew).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_group_crew_owner).getVisibility());
        screen.findViewById(R.id.btn_quit_crew).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The first confirmation leads to a second dialog, whose text is checked before it is
        // confirmed too.
        assertEquals("是否确定退出跑团?", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Leaving the crew ends on the login screen.
        Intent login = app.waitForStarted(screen, 8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The local current crew id is reset to 0, and a fresh server sign-in no longer lists crew
        // 2016.
        assertEquals(0, CrewStateDao.getCurrentCrewId());
        assertFalse(app.server.signIn(MEMBER).crewState.contains("\"crewid\":2016"));
    }
}
