package tv.telvador.picturebook.activity;

/**
 * Concrete activity with no members of its own; all behaviour comes from BaseMainActivity.
 */
public class MainActivity extends BaseMainActivity {

}
