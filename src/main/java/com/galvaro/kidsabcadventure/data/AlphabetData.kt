/*
 * Holds the fixed A to Z table pairing each letter with its word string and picture, plus a
 * clamping lookup by position.
 */
package com.galvaro.kidsabcadventure.data

import com.galvaro.kidsabcadventure.R

/**
 * Static data describing the 26 letters.
 */
object AlphabetData {

    /**
     * Entries must stay in alphabetical order, because a letter's position here equals
     * Letter.index (upper minus 'A'); for example, 'C' sits at 2.
     */
    val letters: List<Letter> = listOf(
        Letter('A', R.string.word_a, R.drawable.letter_a_apple),
        Letter('B', R.string.word_b, R.drawable.letter_b_ball),
        Letter('C', R.string.word_c, R.drawable.letter_c_cat),
        Letter('D', R.string.word_d, R.drawable.letter_d_dolphin),
        Letter('E', R.string.word_e, R.drawable.letter_e_elephant),
        Letter('F', R.string.word_f, R.drawable.letter_f_fish),
        Letter('G', R.string.word_g, R.drawable.letter_g_grapes),
        Letter('H', R.string.word_h, R.drawable.letter_h_house),
        Letter('I', R.string.word_i, R.drawable.letter_i_ice_cream),
        Letter('J', R.string.word_j, R.drawable.letter_j_juice),
        Letter('K', R.string.word_k, R.drawable.letter_k_kite),
        Letter('L', R.string.word_l, R.drawable.letter_l_lion),
        Letter('M', R.string.word_m, R.drawable.letter_m_moon),
        Letter('N', R.string.word_n, R.drawable.letter_n_nest),
        Letter('O', R.string.word_o, R.drawable.letter_o_orange),
        Letter('P', R.string.word_p, R.drawable.letter_p_penguin),
        Letter('Q', R.string.word_q, R.drawable.letter_q_queen),
        Letter('R', R.string.word_r, R.drawable.letter_r_rainbow),
        Letter('S', R.string.word_s, R.drawable.letter_s_sun),
        Letter('T', R.string.word_t, R.drawable.letter_t_tiger),
        Letter('U', R.string.word_u, R.drawable.letter_u_umbrella),
        Letter('V', R.string.word_v, R.drawable.letter_v_violin),
        Letter('W', R.string.word_w, R.drawable.letter_w_whale),
        Letter('X', R.string.word_x, R.drawable.letter_x_xylophone),
        Letter('Y', R.string.word_y, R.drawable.letter_y_yo_yo),
        Letter('Z', R.string.word_z, R.drawable.letter_z_zebra),
    )

    /**
     * Always 26 for the list above.
     */
    val count: Int get() = letters.size

    /** Letter at [index], clamped to the valid range. */
    fun at(index: Int): Letter = letters[index.coerceIn(0, letters.lastIndex)]
}
