/*
 * Maps each command-line argument to an Integer: of the converters whose matcher accepts it, the
 * one with the highest priority converts it.
 */
import com.priraren.forgero.core.registry.BuildableGenericConverter;
import com.priraren.forgero.core.registry.RankableConverter;
import java.util.Comparator;
import java.util.List;

public class ConverterExample {
    public static void main(String[] args) {
        List<RankableConverter<String, Integer>> converters = List.of(
                BuildableGenericConverter.<String, Integer>builder().converter(String::length).build(),
                BuildableGenericConverter.<String, Integer>builder().converter(Integer::parseInt)
                        .matcher(s -> s.matches("-?\\d+")).priority(10).build());
        for (String arg : args) {
            // "-5" matches both, so parseInt wins at priority 10 and prints -5; "abc" only meets
            // the length converter, whose unset matcher accepts all, giving 3.
            RankableConverter<String, Integer> best = converters.stream().filter(c -> c.matches(arg))
                    .max(Comparator.comparingInt(RankableConverter::priority)).orElseThrow();
            System.out.println("\"" + arg + "\" -> " + best.convert(arg) + " (priority " + best.priority() + ")");
        }
    }
}
