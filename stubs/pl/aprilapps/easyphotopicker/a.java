/*
 * Replacement for EasyImage's result callbacks, under the name the app calls: an error, the
 * picked image files, or a canceled pick. requestCode is the type given when the pick opened.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public interface a {

    void a(Exception error, b.b_2 source, int requestCode);

    void a(List<File> imageFiles, b.b_2 source, int requestCode);

    void a(b.b_2 source, int requestCode);
}
