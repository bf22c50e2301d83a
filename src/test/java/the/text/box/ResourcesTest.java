/*
 * Walks every nested class of R by reflection. For each public field, it checks that the resources
 * report the nested class's name as the type, the field's name as the entry, and this app's
 * package. The final count makes the test fail when resource ids are added or removed, until the
 * expected total is updated.
 */
package the.text.box;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyIdInRNamesAPackagedResourceOfItsTypeAndName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                assertEquals("the.text.box", res.getResourcePackageName(id));
                checked++;
            }
        }
        assertEquals(1425, checked);
    }
}
