// Stand-in for a library's parsing histogram reporter, handed on by a provider.
package histogram;

public class ParsingHistogramReporter {
}
