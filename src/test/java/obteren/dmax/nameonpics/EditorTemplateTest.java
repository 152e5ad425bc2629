package obteren.dmax.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.HNYTextModel;
import com.tallania.TextDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditorTemplateTest {

    @Test
    public void bundledTemplateShowsItsPictureAndNames() throws Exception {
        HNYGreetingPhotoActivity a = EditorSupport.bundled(3);
        new TextDimensions();
        HNYTextModel m = TextDimensions.models.get(3);
        Bitmap picture = BitmapFactory.decodeStream(a.getAssets().open("Magazine/04_template.jpg"));
        assertTrue(picture.sameAs(((BitmapDrawable) a.ivPhotoImages.getDrawable()).getBitmap()));
        int w = a.getResources().getDisplayMetrics().widthPixels;
        assertName(a.text1, m.name1, m.color1, m.textsize1, m.font1, m.x1 * w / 720, m.y1 * w / 720);
        assertName(a.text2, m.name2, m.color2, m.textsize2, m.font2, m.x2 * w / 720, m.y2 * w / 720);
        assertEquals(View.VISIBLE, a.findViewById(R.id.seekBar2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.name2).getVisibility());

        // Template 2 has no second name: its slider and label go away.
        a = EditorSupport.bundled(1);
        assertEquals(View.GONE, a.findViewById(R.id.seekBar2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.name2).getVisibility());
    }

    @Test
    public void downloadedFrameFolderShowsCanvasLayoutAndFont() throws Exception {
        File dir = EditorSupport.frame();
        HNYGreetingPhotoActivity a = EditorSupport.folder(dir);
        Bitmap shown = ((BitmapDrawable) a.ivPhotoImages.getDrawable()).getBitmap();
        Bitmap canvas = BitmapFactory.decodeFile(new File(dir, "canvas.jpg").getPath());
        assertTrue(Bitmap.createScaledBitmap(canvas, 1242, 1242, false).sameAs(shown));
        // an_layout.json's frame_0, placed on the 1242 reference, in the folder's myfont.ttf
        // (legacy graphics keep only a font file's name).
        String font = "myfont.ttf";
        int w = a.getResources().getDisplayMetrics().widthPixels;
        assertName(a.text1, "His Name", "#FFFFFF", 30, font, 180 * w / 1242, 300 * w / 1242);
        assertName(a.text2, "Her Name", "#FFEB3B", 30, font, 180 * w / 1242, 800 * w / 1242);
    }

    @Test
    public void missingOrBrokenLayoutFallsBackToTheFirstModel() throws Exception {
        File dir = EditorSupport.frame();
        File json = new File(dir, "an_layout.json");
        new TextDimensions();
        HNYTextModel first = TextDimensions.models.get(0);
        for (String content : new String[] {null, "{\"frame_0\": [", "{}"}) {
            if (content == null) {
                json.delete();
            } else {
                Files.write(json.toPath(), content.getBytes("UTF-8"));
            }
            HNYGreetingPhotoActivity a = EditorSupport.folder(dir);
            assertEquals(first.name1, a.text1.getText().toString());
            assertEquals(Color.parseColor(first.color1), a.text1.getCurrentTextColor());
            assertEquals(first.textsize1, a.text1.getTextSize(), 0.01);
            assertEquals(first.name2, a.text2.getText().toString());
        }
    }

    private static void assertName(TextView t, String name, String color, int size, String font, int x, int y) {
        assertEquals(name, t.getText().toString());
        assertEquals(Color.parseColor(color), t.getCurrentTextColor());
        assertEquals(size, t.getTextSize(), 0.01);
        assertEquals(font, EditorSupport.font(t.getTypeface()));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) t.getLayoutParams();
        assertEquals(x, lp.leftMargin);
        assertEquals(y, lp.topMargin);
        assertEquals(View.VISIBLE, t.getVisibility());
    }
}
