// Stand-in for class o4 of the obfuscated ms.bz.bd SDK, which no served package holds; only extended (StubBase), no member called.
package ms.bz.bd.c;

public class o4 {
}
