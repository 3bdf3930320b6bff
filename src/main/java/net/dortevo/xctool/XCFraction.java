package net.dortevo.xctool;

/**
 * A ratio of two whole numbers, such as an aspect ratio.
 */
public class XCFraction
{
    public int numerator;
    public int denominator;

    public XCFraction(int numerator, int denominator)
    {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public double convert2Double()
    {
        return (double) numerator / denominator;
    }
}
