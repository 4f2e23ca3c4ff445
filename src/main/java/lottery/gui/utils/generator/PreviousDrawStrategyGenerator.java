package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

/**
 * Measures how often a draw repeats, in any order, one of the draws shortly before it.
 */
public class PreviousDrawStrategyGenerator {
    private final List<String> numbers;

    /**
     * The draws, newest first.
     */
    public PreviousDrawStrategyGenerator(List<String> numbers) {
        this.numbers = numbers;
    }

    /**
     * The hits over the draws: a hit is a draw that box-matches one of the period draws before it
     * (the older ones after it in the list).
     */
    public AppearancePastDrawInfo generate(int period) {
        List<Integer> hits = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            for (int j = i + 1; j - i <= period && j < numbers.size(); j++) {
                if (DigitMatcher.isBoxNumber(numbers.get(i), numbers.get(j))) {
                    hits.add(i);
                    break;
                }
            }
        }
        AppearancePastDrawInfo info = new AppearancePastDrawInfo();
        info.number = String.valueOf(period);
        MillsPastDrawInfoGenerator.setAppearances(info, hits);
        return info;
    }
}
