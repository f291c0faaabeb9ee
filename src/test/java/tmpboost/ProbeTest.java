package tmpboost;

import static com.cyrelor.word.modules.BoostTests.*;

import android.animation.ValueAnimator;

import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        installApps();
        System.out.println("scale " + ValueAnimator.getDurationScale());
        System.out.println("before " + android.os.SystemClock.uptimeMillis());
        BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            System.out.println(android.os.SystemClock.uptimeMillis() + " ft " + android.view.Choreographer.getInstance().getFrameTime() + " " + (a.bsProgress.animator == null ? 0 : a.bsProgress.animator.getCurrentPlayTime()) + " " + i * 300 + " " + a.bsProgress.getText() + " vis " + a.groupDetail.getVisibility() + " anim " + a.bsProgress.animator);
            idle(300);
        }
    }
}
