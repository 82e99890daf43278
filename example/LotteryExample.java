import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.galvalio.plugin.lottery.LauncherActivity;
import com.galvalio.plugin.lottery.R;
import com.galvalio.plugin.lottery.fragment.LotteryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import lotteryserver.LotteryStubServer;

/**
 * The plug-in's start as its host runs it: the stand-in lottery server answers from the data folder
 * (setting lottery.data, example/data unless given), LauncherActivity gets LotteryFragment, and what
 * the lottery screen shows is printed.
 * Run: mvn -q test -Dtest=LotteryExample -Dlottery.data=example/data
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryExample {

    @Test
    public void run() throws Exception {
        LotteryStubServer server = new LotteryStubServer(new File(System.getProperty("lottery.data", "example/data")));
        System.setProperty("galvalio.server.url", server.start());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, new LotteryFragment()).commitNow();

        TextView points = activity.findViewById(R.id.lottery_point_txt);
        // Up to 500 steps of 10 ms looper time, about 5 s. The loop stops once the balance fills
        // the points text. If it never does, empty points are printed and nothing fails.
        for (int step = 0; points.length() == 0 && step < 500; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Real time in which the request threads can answer.
            Thread.sleep(1);
        }
        System.out.println("Points: " + points.getText());
        System.out.println("Tip: " + ((TextView) activity.findViewById(R.id.lottery_tips_for_free_txt_bg)).getText());
        server.stop();
    }
}
