package lottery.engine.enums;

/**
 * The draw of the day that is loaded; both loads midday and evening together.
 */
public enum DrawTime {
    midday, evening, both
}
