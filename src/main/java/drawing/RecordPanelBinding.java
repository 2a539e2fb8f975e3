package drawing;

/** The builder a notification style is applied to. */
public interface RecordPanelBinding {
}
