/*
 * Defines the fixed catalogue of analytics events for data deletion and its onboarding flow as a
 * tree of nested Kotlin objects. Each leaf implements either AnalyticsScreenEvent or
 * AnalyticsActionEvent by supplying a constant name string and a properties map. Nesting is only
 * namespacing: an action object declared inside a screen object holds no reference to that screen,
 * so callers choose the full path themselves, e.g.
 * DataDeletionEvent.Onboarding.Intro.MainScreen.ButtonClicked. Nearly all events are stateless
 * singletons with null properties, and the few that carry a value are classes built per use with a
 * one-entry map.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent

/**
 * Grouping object only. It implements neither event interface, so it and the plain container
 * objects below it cannot be passed where an AnalyticsScreenEvent or AnalyticsActionEvent is
 * expected.
 */
object DataDeletionEvent {
    /**
     * The screen name and its nested action names use different wording, so matching one of them
     * by text will not find the others.
     */
    object RemovalDetailScreen : AnalyticsScreenEvent {
        override val name: String = "data_deletion_list"
        override val properties: Map<String, Any>? = null

        /**
         * Singleton with no payload: every reference is the same instance. Its properties are null
         * rather than an empty map, so whatever receives these events must accept a nullable
         * properties value, as the interface type requires.
         */
        object ShowMoreInfoClicked : AnalyticsActionEvent {
            override val name: String =
                "user_clicked_data_removal_screen_action_required_broker_review_button"
            override val properties: Map<String, Any>? = null
        }

        /**
         * Unlike the singletons around it, this is a plain class built per use. brokerName is only
         * a constructor parameter, not a property, so after construction its value can be read
         * only through the properties map. Because this is not a data class, two instances built
         * for the same broker are not equal.
         */
        class BrokerReviewInstructionClicked(brokerName: String) : AnalyticsActionEvent {
            override val name: String =
                "user_clicked_data_removal_screen_action_required_broker_view_instructions_mobile_button"

            /**
             * The override narrows the nullable interface type to non-null, which Kotlin allows
             * for a val. The map is built once at construction, so
             * BrokerReviewInstructionClicked("X") holds mapOf("broker_name" to "X") for its whole
             * life.
             */
            override val properties: Map<String, Any> = mapOf(
                "broker_name" to brokerName
            )
        }

        /**
         * Same shape and same "broker_name" key as BrokerReviewInstructionClicked. Only the name
         * string tells these broker events apart.
         */
        class MarkAsDoneClicked(brokerName: String) : AnalyticsActionEvent {
            override val name: String =
                "user_clicked_data_removal_screen_action_required_broker_mark_as_removed_button"

            override val properties: Map<String, Any> = mapOf(
                "broker_name" to brokerName
            )
        }

        /**
         * This name is MarkAsDoneClicked's name with "_confirmation" appended. Any prefix match on
         * the shorter name therefore also matches this one.
         */
        class MarkAsDoneConfirmationClicked(brokerName: String) : AnalyticsActionEvent {
            override val name: String =
                "user_clicked_data_removal_screen_action_required_broker_mark_as_removed_button_confirmation"

            override val properties: Map<String, Any> = mapOf(
                "broker_name" to brokerName
            )
        }

    }

    /**
     * Groups onboarding events by flow: Passwords, Intro, Breaches, Identity and Outro. None of
     * these group objects is an event itself.
     */
    object Onboarding {
        object Passwords {
            /**
             * Screens in this flow nest their own button actions, so short names such as
             * ClickedSearch, ContinueSetup and DoMoreLater recur under different screens. The
             * enclosing screen in the qualified reference is what selects the right name string.
             */
            object MainScreen : AnalyticsScreenEvent {
                override val name: String = "dd_onboarding_flow_password_generator_1st_screen"
                override val properties: Map<String, Any>? = null

                /**
                 * Holds the "1st_screen_search" name. The same simple name under
                 * SearchResultScreen holds the "2nd_screen_search_result" name.
                 */
                object ClickedSearch : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_1st_screen_search"

                    override val properties: Map<String, Any>? = null
                }

                object ImporterInfoButton : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_1st_screen_already_have_a_password_manager"

                    override val properties: Map<String, Any>? = null
                }
            }

            object SearchResultScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_password_generator_2nd_screen"
                override val properties: Map<String, Any>? = null

                /**
                 * Importing either ClickedSearch by its simple name hides the other one. Refer to
                 * it through SearchResultScreen to keep the two apart.
                 */
                object ClickedSearch : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_2nd_screen_search_result"

                    override val properties: Map<String, Any>? = null
                }
            }

            /**
             * Offers the same two choices, ContinueSetup and DoMoreLater, as GeneratedScreen, but
             * with distinct name strings. Moving an action between the two screens changes which
             * name is sent.
             */
            object ImporterInfoScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_password_generator_import_passwords_screen"
                override val properties: Map<String, Any>? = null

                object ContinueSetup : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_import_passwords_continue_setup_button"

                    override val properties: Map<String, Any>? = null
                }

                object DoMoreLater : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_import_passwords_more_later_button"

                    override val properties: Map<String, Any>? = null
                }
            }

            /**
             * The only Passwords screen with three nested actions: continue, copy and defer.
             */
            object GeneratedScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_password_generator_final_screen"
                override val properties: Map<String, Any>? = null

                object ContinueSetup : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_final_screen_copy_continue_setup_button"

                    override val properties: Map<String, Any>? = null
                }

                object CopiedPassword : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_final_screen_copy_password_button"

                    override val properties: Map<String, Any>? = null
                }

                object DoMoreLater : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_password_generator_final_screen_more_later_button"

                    override val properties: Map<String, Any>? = null
                }
            }
        }

        /**
         * Each of the three Intro screens follows one pattern: an ordinal screen name ("1st",
         * "2nd", "3rd") with nested actions whose names repeat that ordinal.
         */
        object Intro {
            object MainScreen : AnalyticsScreenEvent {
                override val name: String = "dd_onboarding_intro_1st_screen"
                override val properties: Map<String, Any>? = null

                object ButtonClicked : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_intro_1st_screen_next_button"
                    override val properties: Map<String, Any>? = null
                }
            }

            /**
             * Its single action mirrors MainScreen.ButtonClicked and differs only in the ordinal
             * segment of its name.
             */
            object RemovalIntroScreen : AnalyticsScreenEvent {
                override val name: String = "dd_onboarding_intro_2nd_screen"
                override val properties: Map<String, Any>? = null

                object ButtonClicked : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_intro_2nd_screen_next_button"
                    override val properties: Map<String, Any>? = null
                }
            }

            /**
             * The last intro screen carries four choices instead of one next button. Three choose
             * a setup flow and one defers.
             */
            object SetupIntroScreen : AnalyticsScreenEvent {
                override val name: String = "dd_onboarding_intro_3rd_screen"
                override val properties: Map<String, Any>? = null

                /**
                 * The setup choices are numbered 1 to 3 in their object names but told apart in
                 * their name strings by flow. The first two use the same "generate_new_info" and
                 * "data_breaches" segments found in the Identity and Breaches names.
                 */
                object Setup1Clicked : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_intro_3rd_screen_flow_generate_new_info"
                    override val properties: Map<String, Any>? = null
                }

                object Setup2Clicked : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_intro_3rd_screen_flow_data_breaches"
                    override val properties: Map<String, Any>? = null
                }

                object Setup3Clicked : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_intro_3rd_screen_flow_manage_passwords"
                    override val properties: Map<String, Any>? = null
                }

                /**
                 * The deferral choice here is DoItLaterClicked. Other groups name the same kind of
                 * choice DoMoreLater, IllDoMoreLater or UsageDoItLaterAction, so a search must
                 * cover all four names.
                 */
                object DoItLaterClicked : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_intro_3rd_screen_do_more_later"
                    override val properties: Map<String, Any>? = null
                }
            }

        }

        /**
         * Unlike Passwords and Intro, Breaches declares most of its actions directly on the group
         * rather than inside their screens. Only ReplaceInfoScreen, BreachesFixedScreen and
         * NoBreachesFoundScreen nest actions, so EmailSubmitted, CodeSubmitted, BreachClicked,
         * CopyEmail and CopyPassword are referenced as Breaches.X.
         */
        object Breaches {

            /**
             * EmailScreen, VerifyScreen and ListScreen carry no nested actions. The actions for
             * these screens are the group-level objects further down.
             */
            object EmailScreen : AnalyticsScreenEvent{
                override val name: String = "dd_onboarding_flow_data_breaches_1st_screen_email"
                override val properties: Map<String, Any>? = null
            }

            object VerifyScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_data_breaches_2nd_screen_email_code"
                override val properties: Map<String, Any>? = null
            }

            object ListScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_data_breaches_3rd_screen_exposed_accounts"
                override val properties: Map<String, Any>? = null
            }

            /**
             * Nests two actions, yet its copy actions, CopyEmail and CopyPassword, are declared at
             * group level even though their names carry this screen's
             * "4th_screen_account_replace_info" segment.
             */
            object ReplaceInfoScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_data_breaches_4th_screen_account_replace_info"
                override val properties: Map<String, Any>? = null

                object FixOtherExposures : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_data_breaches_4th_screen_account_replace_info_fix_other_exposures"
                    override val properties: Map<String, Any>? = null
                }

                object ContinueSetup : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_data_breaches_4th_screen_account_replace_info_continue"
                    override val properties: Map<String, Any>? = null
                }
            }

            /**
             * BreachesFixedScreen and NoBreachesFoundScreen offer the same pair of choices. Their
             * action names differ only in the screen segment.
             */
            object BreachesFixedScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_data_breaches_screen_all_accounts_have_new_identities"
                override val properties: Map<String, Any>? = null

                object ContinueSetup : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_data_breaches_screen_all_accounts_have_new_identities_continue"
                    override val properties: Map<String, Any>? = null
                }

                object IllDoMoreLater : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_data_breaches_screen_all_accounts_have_new_identities_more_later"
                    override val properties: Map<String, Any>? = null
                }

            }


            /**
             * Its nested ContinueSetup and IllDoMoreLater share simple names with
             * BreachesFixedScreen's, so the qualified path decides which name string is used.
             */
            object NoBreachesFoundScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_data_breaches_screen_no_breaches_found"
                override val properties: Map<String, Any>? = null

                object ContinueSetup : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_data_breaches_screen_no_breaches_found_continue"
                    override val properties: Map<String, Any>? = null
                }

                object IllDoMoreLater : AnalyticsActionEvent {
                    override val name: String =
                        "user_clicked_dd_onboarding_flow_data_breaches_screen_no_breaches_found_more_later"
                    override val properties: Map<String, Any>? = null
                }

            }


            /**
             * The email and code steps are singletons with no payload, so the submitted email or
             * code itself is never placed in properties.
             */
            object EmailSubmitted : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_data_breaches_1st_screen_email_submitted"
                override val properties: Map<String, Any>? = null
            }

            object CodeSubmitted : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_data_breaches_2st_screen_verify_code_submitted"
                override val properties: Map<String, Any>? = null
            }

            /**
             * The only data class in the file. equals, hashCode and toString come from breachName
             * alone, because properties is declared in the body and is not part of the primary
             * constructor. Two BreachClicked("A") values are therefore equal even though each
             * builds its own map.
             */
            data class BreachClicked(val breachName: String) : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_data_breaches_3rd_screen_exposed_account"
                /**
                 * The key is "exposed_account", not the "broker_name" used by the removal screen
                 * events. Code that reads values from both kinds of event must look up different
                 * keys.
                 */
                override val properties: Map<String, Any> = mapOf(
                    "exposed_account" to breachName
                )
            }

            /**
             * Lives beside ReplaceInfoScreen rather than under it. The reference is
             * Breaches.CopyEmail, not Breaches.ReplaceInfoScreen.CopyEmail.
             */
            object CopyEmail : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_data_breaches_4th_screen_account_replace_info_copy_email"
                override val properties: Map<String, Any>? = null
            }

            object CopyPassword : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_data_breaches_4th_screen_account_replace_info_copy_password"
                override val properties: Map<String, Any>? = null
            }
        }

        /**
         * Identity keeps all four screens and seven actions flat in one object. An action's screen
         * shows only in the ordinal segment of its name; GenerationContinueAction, for example,
         * carries "2nd_screen" and so goes with GenerationInfoScreen.
         */
        object Identity {
            object GenerationIntroScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_generate_new_info_1st_screen"

                override val properties: Map<String, Any>? = null
            }

            object GenerationInfoScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_generate_new_info_2nd_screen"

                override val properties: Map<String, Any>? = null
            }

            object InboxScreen : AnalyticsScreenEvent {

                override val name: String =
                    "dd_onboarding_flow_generate_new_info_3rd_screen"

                override val properties: Map<String, Any>? = null
            }

            object UsageScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_generate_new_info_4th_screen"

                override val properties: Map<String, Any>? = null
            }

            /**
             * The only action tied to the first screen, GenerationIntroScreen, as its "1st_screen"
             * segment shows.
             */
            object GenerationIntroGetStartedAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_1st_screen_get_started"

                override val properties: Map<String, Any>? = null
            }

            /**
             * The email and phone copy actions are separate singletons rather than one class with
             * a parameter. Tracking another copied field means adding another object with its own
             * name.
             */
            object GenerationEmailInfoCopiedAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_2nd_screen_copied_email"

                override val properties: Map<String, Any>? = null
            }

            object GenerationPhoneInfoCopiedAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_2nd_screen_copied_phone_number"

                override val properties: Map<String, Any>? = null
            }

            object GenerationContinueAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_2nd_screen_continue"

                override val properties: Map<String, Any>? = null
            }

            /**
             * Matches InboxScreen through the "3rd_screen" segment. It is that screen's only
             * action.
             */
            object InboxContinueAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_3rd_screen_continue"

                override val properties: Map<String, Any>? = null
            }

            /**
             * UsageContinueSetupAction and UsageDoItLaterAction share the "4th_screen" segment
             * with UsageScreen and end the Identity flow with either a continue or a defer choice.
             */
            object UsageContinueSetupAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_4th_screen_continue_setup"

                override val properties: Map<String, Any>? = null
            }

            object UsageDoItLaterAction : AnalyticsActionEvent {
                override val name: String =
                    "user_clicked_dd_onboarding_flow_generate_new_info_4th_screen_do_later"

                override val properties: Map<String, Any>? = null
            }
        }

        /**
         * Outro holds a single screen with one nested action and no payload, so it follows the
         * same nesting pattern as the Intro screens.
         */
        object Outro {
            object MainScreen : AnalyticsScreenEvent {
                override val name: String =
                    "dd_onboarding_flow_outro_final_screen"

                override val properties: Map<String, Any>? = null

                object StartUsingCloaked : AnalyticsActionEvent {
                    override val name: String =
                        "dd_user_clicked_onboarding_flow_outro_final_screen_start_button"

                    override val properties: Map<String, Any>? = null
                }
            }
        }

    }
}
