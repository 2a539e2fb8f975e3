/*
 * Checks the parser's token singletons: the text each one prints, and which operator interfaces
 * each kind implements.
 */
package parser.token

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenTest {
    @Test
    fun tokensPrintTheirOperatorsAndSortByKind() {
        val printed = listOf(AddOperator.INSTANCE, SubtractOperator.INSTANCE, NotOperator.INSTANCE, PlusSign.INSTANCE,
            MinusSign.INSTANCE, AndOperator.INSTANCE, OrOperator.INSTANCE, XorOperator.INSTANCE, BangColonOperator.INSTANCE,
            ColonOperator.INSTANCE, DotOperator.INSTANCE, QuestionOperator.INSTANCE, OpenParen.INSTANCE, CloseParen.INSTANCE,
            Comma.INSTANCE).joinToString(" ")
        // AddOperator and PlusSign both print as +, and SubtractOperator and MinusSign both print
        // as -, so the printed text alone cannot tell unary from binary.
        assertEquals("+ - ! + - && || ^ !: : . ? ( ) ,", printed)

        val unary = listOf<Token>(AddOperator.INSTANCE, SubtractOperator.INSTANCE, NotOperator.INSTANCE)
        // Unary operators must not also be binary, and the additive signs must not be unary, so
        // each sign has exactly one role.
        assertTrue(unary.all { it is UnaryOperator && it !is BinaryOperator })
        val additive = listOf<Token>(PlusSign.INSTANCE, MinusSign.INSTANCE)
        assertTrue(additive.all { it is AdditiveOperator && it is BinaryOperator && it !is UnaryOperator })
        val logical = listOf<Token>(AndOperator.INSTANCE, OrOperator.INSTANCE)
        assertTrue(logical.all { it is LogicalOperator && it is BinaryOperator })
        assertTrue(XorOperator.INSTANCE is BinaryOperator && XorOperator.INSTANCE !is LogicalOperator)
        assertTrue(listOf<Token>(OpenParen.INSTANCE, CloseParen.INSTANCE, Comma.INSTANCE).none { it is Operator })
    }
}
