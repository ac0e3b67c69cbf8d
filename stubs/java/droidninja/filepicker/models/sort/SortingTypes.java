/* Stand-in for the FilePicker library (library not served). */
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, type, size, none
}
