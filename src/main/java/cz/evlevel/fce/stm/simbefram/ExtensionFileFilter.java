/*
 * Filters a file chooser's list: directories always pass so the user can still browse into them,
 * and a file passes when its name ends with a dot plus one of the given extensions.
 */
package cz.evlevel.fce.stm.simbefram;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and the files with one of the given extensions, case ignored.
 */
public class ExtensionFileFilter extends FileFilter {

    private final String description;
    private final String[] extensions;

    public ExtensionFileFilter(String description, String[] extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            // Both sides are lower-cased, so extension "txt" matches "Notes.TXT", while the added
            // dot keeps a name like "notxt" from matching.
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
