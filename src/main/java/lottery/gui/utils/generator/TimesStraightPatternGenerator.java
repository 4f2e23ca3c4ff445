package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

/**
 * Classifies the numbers of a list of appearance records by their NumberType (Single, Double,
 * Triple, Number) and their NumberOrientaiton (High, Low, None), in list order.
 */
public class TimesStraightPatternGenerator {
    private final List<AppearancePastDrawInfo> infos;
    private ArrayList<NumberType> types = new ArrayList<>();
    private ArrayList<NumberOrientaiton> orientaitons = new ArrayList<>();

    public TimesStraightPatternGenerator(List<AppearancePastDrawInfo> infos) {
        this.infos = infos;
    }

    /**
     * Classifies every number; an orientation is the first of High, Low that its digits follow,
     * else None.
     */
    public void generate() {
        types = new ArrayList<>();
        orientaitons = new ArrayList<>();
        for (AppearancePastDrawInfo info : infos) {
            types.add(NumberType.getNumberType(info.number));
            int[] digits = DigitCounter.convertToArray(info.number);
            if (NumberOrientaiton.isHigh(digits)) {
                orientaitons.add(NumberOrientaiton.High);
            } else if (NumberOrientaiton.isLow(digits)) {
                orientaitons.add(NumberOrientaiton.Low);
            } else {
                orientaitons.add(NumberOrientaiton.None);
            }
        }
    }

    /**
     * A new info over the list positions whose number is of the type.
     */
    public PastDrawInfo getTimesPatternInfo(NumberType type) {
        return getPatternInfo(types, type);
    }

    /**
     * A new info over the list positions whose number has the orientation.
     */
    public PastDrawInfo getStraightPatternInfo(NumberOrientaiton orientaiton) {
        return getPatternInfo(orientaitons, orientaiton);
    }

    /**
     * The first letter of each number's type in list order, e.g. "SDST".
     */
    public String getTimesPatternAsString() {
        return getPatternAsString(types);
    }

    /**
     * The first letter of each number's orientation in list order, e.g. "HLNL".
     */
    public String getStraightPatternAsString() {
        return getPatternAsString(orientaitons);
    }

    private PastDrawInfo getPatternInfo(List<? extends Enum<?>> classes, Enum<?> value) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i) == value) {
                positions.add(i);
            }
        }
        PastDrawInfo info = new PastDrawInfo();
        info.number = value.name();
        MillsPastDrawInfoGenerator.setAppearances(info, positions);
        return info;
    }

    private String getPatternAsString(List<? extends Enum<?>> classes) {
        StringBuilder pattern = new StringBuilder();
        for (Enum<?> value : classes) {
            pattern.append(value.name().charAt(0));
        }
        return pattern.toString();
    }
}
